/*
 * Holds two DES ciphers built from one key: one is initialised with mode 1 (Cipher.ENCRYPT_MODE)
 * and the other with mode 2 (Cipher.DECRYPT_MODE). Because "DES" names no mode or padding, the
 * provider's default transformation applies. A failure during setup becomes the library's
 * exception with code EC01, and a doFinal failure becomes the same exception with code EC02.
 */
package app.crypto;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import kr.dratelix.java.exception.KcpGenException;

public class DesCipher {
    private Cipher encryptCipher;
    private Cipher decryptCipher;

    private DesCipher(SecretKey defaultKey) throws KcpGenException {
        this.initCiphers(defaultKey);
    }

    public DesCipher(byte[] keyBytes) throws KcpGenException {
        SecretKey key = new SecretKeySpec(keyBytes, "DES");
        initCiphers(key);
    }

    private void initCiphers(SecretKey key) throws KcpGenException {
        try {
            this.encryptCipher = Cipher.getInstance("DES");
            this.decryptCipher = Cipher.getInstance("DES");
            this.encryptCipher.init(1, key);
            this.decryptCipher.init(2, key);
        } catch (Exception err) {
            throw new KcpGenException("EC01", "Exception");
        }
    }

    /**
     * This uses the same EC02 code as encrypt, so the code alone does not show which direction
     * failed.
     */
    private byte[] decrypt(byte[] cipherText) throws KcpGenException {
        try {
            return this.decryptCipher.doFinal(cipherText);
        } catch (Exception err) {
            throw new KcpGenException("EC02", "Exception");
        }
    }

    public final byte[] encrypt(byte[] plainText) throws KcpGenException {
        try {
            return this.encryptCipher.doFinal(plainText);
        } catch (Exception err) {
            throw new KcpGenException("EC02", "Exception");
        }
    }
}
