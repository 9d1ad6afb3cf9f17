package com.kr.kcp.sslCert;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;

import org.apache.commons.codec.binary.Base64;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;

public class ClientCertLoader {

    private InputStream keyStream;
    private String keyStorePath;
    private String password;

    public ClientCertLoader() {

    }

    public ClientCertLoader(InputStream keyStream, String password) {
        this.keyStream = keyStream;
        this.password = password;
    }

    public ClientCertLoader(String keyStorePath, String password) {
        this.keyStorePath = keyStorePath;
        this.password = password;
    }

    public KeyManager[] loadKeyManagers() throws IOException, KeyStoreException, NoSuchAlgorithmException, UnrecoverableKeyException, CertificateException {
        KeyStore keystore = KeyStore.getInstance("PKCS12");

        if(keyStream != null)
            keystore.load(keyStream, password.toCharArray());
        else
            keystore.load(new FileInputStream(keyStorePath), password.toCharArray());

        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keystore, password.toCharArray());

        return kmf.getKeyManagers();
    }

    public HashMap printPublicKeyHashes () {
        try {
            KeyStore keystore = KeyStore.getInstance("PKCS12");
            keystore.load(new FileInputStream(keyStorePath), password.toCharArray());
            Enumeration e = keystore.aliases();
            while (e.hasMoreElements()) {
                String alias = (String) e.nextElement();
                Certificate cert = keystore.getCertificate(alias);
                PublicKey key = cert.getPublicKey();

                SubjectPublicKeyInfo spkInfo = SubjectPublicKeyInfo.getInstance(cert.getPublicKey().getEncoded());
                byte[] spki = spkInfo.getEncoded();
                String base64Key = Base64.encodeBase64String(MessageDigest.getInstance("SHA-256").digest(spki));
                System.out.println(base64Key);
            }

            return null;
        }
        catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /* rethrows any throwable, checked ones included, without declaring it */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
