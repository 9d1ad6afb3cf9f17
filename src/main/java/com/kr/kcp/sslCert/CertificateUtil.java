/*
 * Loads TLS material from disk: a JKS key store from a fixed file under the running JRE's
 * lib/security directory, the first X.509 certificate in a file, and a password-encrypted PKCS#8
 * RSA private key. I/O, format and crypto failures are printed and turned into a null return, so
 * callers test for null rather than catching exceptions. loadCertificate and loadKeyStore only
 * forward to readX509Certificate and loadJksKeyStore. No state is kept between calls, and each
 * method opens and closes its own streams.
 */
package com.kr.kcp.sslCert;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class CertificateUtil {
	
	/**
	 * The store is located from the java.home property, so the file must be installed inside the
	 * JRE that runs this code, not beside the application.
	 */
	private static KeyStore loadJksKeyStore(String keyStorePassword) {
		FileInputStream stream = null;
		
		try {
			String seperator = File.separator;
			String keyStorePath = System.getProperty("java.home") + seperator + "lib"+ seperator + "security" + seperator + "kcp_keystore.jks";
			stream = new FileInputStream(keyStorePath);
			KeyStore keyStore = KeyStore.getInstance("JKS");
			// The password both unlocks the store and checks its integrity, so a wrong password
			// ends in the IOException branch and a null result.
			keyStore.load(stream, keyStorePassword.toCharArray());
			return keyStore;
		} catch (KeyStoreException ke) {
			ke.printStackTrace();
			return null;
		} catch (NoSuchAlgorithmException ne) {
			ne.printStackTrace();
			return null;
		} catch (CertificateException ce) {
			ce.printStackTrace();
			return null;
		} catch (FileNotFoundException fe) {
			fe.printStackTrace();
			return null;
		} catch (IOException ie) {
			ie.printStackTrace();
			return null;
		} finally {
			// Exceptions from close are swallowed, including the case where the stream was never
			// opened, so the earlier return value stands.
			try { stream.close(); } catch (Exception ex) {}
		}
	}

	public static Certificate loadCertificate(String kcpCertPath) {		
			return readX509Certificate(kcpCertPath);	
	}

	public static KeyStore loadKeyStore(String keyStorePassword) {
		return loadJksKeyStore(keyStorePassword);
	}
		
	public static Certificate readX509Certificate(String filePath) {
	    FileInputStream fis = null;

	    Certificate cert = null;
	    try {
	        fis = new FileInputStream(filePath);
	        CertificateFactory factory = CertificateFactory.getInstance("X509");
	        // generateCertificates parses every certificate in the file (DER or PEM), but only the
	        // first is kept; an empty file makes next() throw, which the catch turns into null.
	        cert = factory.generateCertificates(fis).iterator().next();
	    } catch (Exception e) {
	        e.printStackTrace();
	        cert = null;
	    } finally {
	        if (fis != null)
				try {
					fis.close();
				} catch (IOException e) {
				}
	    }

	    return cert;
	}
	
	public static PrivateKey readPrivateKey(String filePath, String password) {
	    
	    FileInputStream fis = null;
	    DataInputStream dis = null;

	    ByteArrayInputStream ais = null;

	    EncryptedPrivateKeyInfo pinfo = null;
	    Cipher cipher = null;
	    SecretKeyFactory skfactory = null;
	    SecretKey skey = null;
	    PBEKeySpec keyspec = null;
	    PKCS8EncodedKeySpec pspec = null;

	    PrivateKey key = null;
	    KeyFactory keyFactory = null;

	    try {
	        fis = new FileInputStream(filePath);
	        dis = new DataInputStream(fis);

	        // For a local file stream, available() reports the bytes left, so temp is sized to the
	        // whole key file and readFully fills it.
	        byte[] temp = new byte[dis.available()];

	        dis.readFully(temp);
			dis.close();
	        // The bytes pass through a ByteArrayInputStream only to be copied again, so raw ends
	        // up holding exactly what temp holds.
	        ais = new ByteArrayInputStream(temp);
	        
			byte[] raw = new byte[ais.available()];

	        ais.read(raw, 0, ais.available());

			ais.close();
	        
	        // The file must be a DER-encoded EncryptedPrivateKeyInfo; PEM text or an unencrypted
	        // key fails to parse here and the method returns null.
	        pinfo = new EncryptedPrivateKeyInfo(raw);

	        // The algorithm name stored in the file picks both the password-based key factory and
	        // the cipher, so the scheme must be one an installed provider supports.
	        skfactory = SecretKeyFactory.getInstance(pinfo.getAlgName());
	        keyspec = new PBEKeySpec(password.toCharArray());
	        skey = skfactory.generateSecret(keyspec);
	        
	        cipher  = Cipher.getInstance(pinfo.getAlgName());
	        cipher.init(Cipher.DECRYPT_MODE, skey, pinfo.getAlgParameters());
	        
	        // Decryption happens here; a wrong password shows up as an exception and therefore as
	        // a null key.
	        pspec   = pinfo.getKeySpec(cipher);
	        // The decrypted key is always rebuilt as RSA, so a key of any other type fails and
	        // yields null.
	        keyFactory   = KeyFactory.getInstance("RSA");
	        key = keyFactory.generatePrivate(pspec);

	    } catch (Exception e) {
	        e.printStackTrace();
			key = null;
	    } finally {			
			if(ais != null) try { ais.close(); } catch (Exception e2) {}
			if(dis != null) try { dis.close(); } catch (Exception e2) {}
			if(fis != null) try { fis.close(); } catch (Exception e2) {}
	    }
	    
	    return key;
	}
}
