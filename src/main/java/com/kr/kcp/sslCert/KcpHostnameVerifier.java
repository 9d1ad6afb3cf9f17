/*
 * Hostname check, set on each connection by KcpPaymentClient, that gives the same answer
 * HttpsURLConnection's default verifier gives at the moment of the call.
 */
package com.kr.kcp.sslCert;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

class KcpHostnameVerifier implements HostnameVerifier {
	
	private KcpPaymentClient	client;
	
	KcpHostnameVerifier(KcpPaymentClient client) {
	    this.client = client;
	}
	
	@Override
	public boolean verify(String hostname, SSLSession session) {
	    return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
	}
}
