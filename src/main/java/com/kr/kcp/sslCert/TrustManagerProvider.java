package com.kr.kcp.sslCert;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class TrustManagerProvider {
    private final String fileSeparator = File.separator;


    private TrustManager[] createSystemTrustManagers(String keystorePassword) {
        if (keystorePassword == null || "".equals(keystorePassword))
            keystorePassword = "changeit";

        final InputStream keystoreInputStream;
        try {
            File keyStoreFile = new File(System.getProperty("java.home")
                    + fileSeparator + "lib" + fileSeparator + "security"); //$NON-NLS-N$
            File cacerts = new File(keyStoreFile, "cacerts"); //$NON-NLS-N$
            keystoreInputStream = new FileInputStream(cacerts);
        } catch (Exception e) {
            return null;
        }

        try {
            KeyStore keystore = KeyStore.getInstance(KeyStore.getDefaultType());
            keystore.load(keystoreInputStream, keystorePassword.toCharArray());
            keystoreInputStream.close();

            TrustManagerFactory trustMgrFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustMgrFactory.init(keystore);

            X509TrustManager defaultTrustManager = (X509TrustManager) trustMgrFactory.getTrustManagers()[0];
            return new TrustManager[]{new RecordingTrustManager(defaultTrustManager)};
        } catch (Exception e) {
            return null;
        } finally {
            try {
                keystoreInputStream.close();
            } catch (Exception e) {
            }
        }
    }

    public TrustManager[] getDefaultTrustManagers() {
        return this.createSystemTrustManagers(null);
    }

    public TrustManager[] getTrustManagers(String password) {
        return this.createSystemTrustManagers(password);
    }

    public TrustManager[] createCertTrustManagers(String path) {
        try {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null);

            ks.setCertificateEntry("rootCA", CertificateUtil.readX509Certificate(path));

            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);

            TrustManager[] trustManagers = tmf.getTrustManagers();

            return trustManagers;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
