/*
 * Sends one HTTPS request authenticated with a client certificate and returns the response body.
 * executeRequest builds an SSLContext from key managers loaded from a caller stream or from
 * keyStorePath, plus default trust managers. It then probes the target with a bare TLS handshake
 * and sends the real request over HttpsURLConnection using the same socket factory. Path and
 * password must be set through the constructor or the setters before the call. Every failure is
 * printed to stdout and returned as null.
 */
package com.kr.kcp.sslCert;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class KcpPaymentClient {
	
	
    /**
     * Passed to SSLContext.getInstance, so it names the protocol family the context negotiates.
     */
    private final String	protocol	= "TLS";	// "SSL" or "TLS"
    private final String	host		= "testpay-api.dratelix.co.kr";
    /**
     * Used only as the probe port when url gives no explicit port.
     */
    private final int		port		= 443;
    
    /**
     * Both arrays are overwritten on every executeRequest, so calls made at the same time on one
     * instance share and replace them.
     */
    private TrustManager[]	trustManagers = null;
    private KeyManager[]	keyManagers = null;
    
    private String keyStorePath;
    private String keyStorePassword;

	
    public KcpPaymentClient()  {
    }
    
    public KcpPaymentClient(String keyStorePath, String keyStorePassword, String filterType) {
    	this.keyStorePath 		= keyStorePath;
    	this.keyStorePassword 	= keyStorePassword;
    }
    
	/**
	 * The caller's keyStoreFileInputStream is closed by this method on every path, so the caller
	 * must not reuse it afterwards.
	 */
	public String executeRequest(InputStream keyStoreFileInputStream, String url, String request, String method) {
		HttpURLConnection l_con = null;
		OutputStreamWriter l_send = null;
		BufferedReader l_recv = null;
				
		// A null or empty method becomes GET; a request body is written only when the method is
		// POST, compared case-insensitively.
		if(method == null || "".equals(method))
			method = "GET";
		
		SSLSocketFactory sslSocketFactory;
		SSLSocket sslSocket;
		KcpHostnameVerifier hostnameVerifier;
		
		try {
			SSLContext sslContext = SSLContext.getInstance(protocol);
		
			ClientCertLoader keySource = null;
			
			
			// A supplied stream takes precedence over keyStorePath, and both loaders use the same
			// password field.
			if (keyStoreFileInputStream != null) {
				keySource = new ClientCertLoader(keyStoreFileInputStream, this.keyStorePassword);
			} else {
				keySource = new ClientCertLoader(keyStorePath, this.keyStorePassword);
			}

			TrustManagerProvider trustSource = new TrustManagerProvider();
			
			this.keyManagers = keySource.loadKeyManagers();
			this.trustManagers = trustSource.getDefaultTrustManagers();

			// A null SecureRandom makes the context use its default source of randomness.
			sslContext.init(keyManagers, trustManagers, null);
			
			sslSocketFactory = sslContext.getSocketFactory();
			// This probe connects to the host and port in url (443 when it names none). A failed
			// handshake here aborts the whole request with null.
			URL target = new URL(url);
			sslSocket = (SSLSocket)sslSocketFactory.createSocket(target.getHost(), target.getPort() == -1 ? port : target.getPort());
			// The 1000 ms read timeout also bounds how long the probe handshake can wait for the
			// server.
			sslSocket.setSoTimeout(1000); //waiting 1000ms
				
		  
			try
			{
			  System.out.println("Starting SSL handshake...");
			  sslSocket.startHandshake();
			  sslSocket.close();
			  System.out.println("No errors, certificate is already trusted");	  
			}
			catch (Exception e)
			{
				System.out.println("Hand Shake Error");					
				e.printStackTrace(System.out);
				try { sslSocket.close(); } catch (Exception err) {}
				if(keyStoreFileInputStream != null) {
					try { keyStoreFileInputStream.close(); } catch (Exception err) {}
				}
				return null;
			}
			
			hostnameVerifier = new KcpHostnameVerifier(this);
			
			URL l_url = new URL(url);
			// url must be https, because the cast to HttpsURLConnection fails otherwise and the
			// outer catch returns null.
			HttpsURLConnection l_httpsURLCon = (HttpsURLConnection) l_url.openConnection();
			
			// Setting the verifier and the socket factory on this one connection makes the client
			// certificate apply here without changing the JVM defaults.
			l_httpsURLCon.setHostnameVerifier(hostnameVerifier);
			l_httpsURLCon.setSSLSocketFactory(sslSocketFactory);
			l_con = l_httpsURLCon;
			
			l_con.setRequestMethod(method);
			l_con.setRequestProperty("Accept-Charset", "UTF-8");
			l_con.setRequestProperty("content-type", "application/json; charset=UTF-8");
			
			l_con.setDoInput(true);
			l_con.setDoOutput(true);
			
			
			if (request != null) {
				if ("POST".equals(method.toUpperCase())) {
					l_send = new OutputStreamWriter(l_con.getOutputStream(), "UTF-8");
					l_send.write(request);
					l_send.flush();
				}
			}
			
			// Asking for the content type sends the request and reads the response headers before
			// any body is read.
			String page = l_con.getContentType();
			StringBuffer sb = new StringBuffer();
			
			// The charset comes from the content type: a null type or one containing UTF-8 uses
			// UTF-8, and "text/html; charset=euc-kr" upper-cases to contain EUC-KR and is read as
			// EUC-KR. Any other type falls back to UTF-8.
			if(page == null || page.toUpperCase().indexOf("UTF-8") >= 0) {
				l_recv = new BufferedReader(new InputStreamReader(l_con.getInputStream(),"UTF-8"));
			} else if(page.toUpperCase().indexOf("EUC-KR") >= 0) {
				l_recv = new BufferedReader(new InputStreamReader(l_con.getInputStream(),"EUC-KR"));
			} else {
				l_recv = new BufferedReader(new InputStreamReader(l_con.getInputStream(),"UTF-8"));
			}
			
			String line = null;
			
			// Non-blank lines are joined with no newline between them, so line breaks in the
			// response are lost.
			while ((line = l_recv.readLine()) != null) {
				if (!line.trim().equals(""))
					sb.append(line);
			}
			
			
			String result = sb.toString();
			
			return result;
		} catch (Exception e) {
			e.printStackTrace(System.out);
			return null;
		} finally {
			// Releases the reader, the writer, the connection and the caller's key store stream,
			// and ignores any error while closing.
			try {
				if (l_recv != null)
					l_recv.close();
				if (l_send != null)
					l_send.close();
				if (l_con != null)		
					l_con.disconnect();
				if(keyStoreFileInputStream != null)
					keyStoreFileInputStream.close();
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Passes no stream, so the key store is always read from keyStorePath.
	 */
	public String sendRequest(String url, String request, String method) {
		return executeRequest(null, url, request, method);
	}
	
	public void setKeyStorePath(String path) {
		this.keyStorePath = path;
	}
	
	public void setKeyStorePassword(String password) {
		this.keyStorePassword = password;
	}
	
}
