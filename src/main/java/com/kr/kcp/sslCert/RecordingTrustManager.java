package com.kr.kcp.sslCert;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

/**
 * Delegates server validation to the wrapped TrustManager and keeps the last certificate chain.
 */
class RecordingTrustManager implements X509TrustManager {

    private final X509TrustManager delegate;

    private X509Certificate[] lastCertChain;

    RecordingTrustManager(final X509TrustManager tm) {
        delegate = tm;
    }

    @Override
    public void checkClientTrusted(final X509Certificate[] chain, final String authType) {
        /* not support client validation */
        throw new UnsupportedOperationException();
    }

    @Override
    public void checkServerTrusted(final X509Certificate[] chain, final String authType) throws CertificateException {
        lastCertChain = chain;
        delegate.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
