package app.crypto;

import org.bouncycastle.crypto.BufferedBlockCipher;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.engines.SEEDEngine;
import org.bouncycastle.crypto.modes.CBCBlockCipher;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithIV;

import java.util.Base64;

/**
 * Cipher of the encrypted ("KP10") VAN frames: the random 16-byte session key is wrapped with the
 * terminal key, the body is enciphered with the session key; SEED-CBC with a zero IV and PKCS7
 * padding, Base64 text so the result fits between the frame's separators.
 */
public class SessionCipher {

    /** Terminal key that wraps the session key: zeros, like PinBlock's key table. */
    private static final byte[] WRAP_KEY = new byte[16];

    public final String encryptKey(String sessionKey) throws InvalidCipherTextException {
        return Base64.getEncoder().encodeToString(run(true, WRAP_KEY, sessionKey.getBytes()));
    }

    public final String encryptData(String data, byte[] sessionKey) throws InvalidCipherTextException {
        return Base64.getEncoder().encodeToString(run(true, sessionKey, data.getBytes()));
    }

    public final byte[] decryptKey(String wrappedKey) throws InvalidCipherTextException {
        return run(false, WRAP_KEY, Base64.getDecoder().decode(wrappedKey.trim()));
    }

    public final byte[] decryptData(String data, byte[] sessionKey) throws InvalidCipherTextException {
        return run(false, sessionKey, Base64.getDecoder().decode(data.trim()));
    }

    private static byte[] run(boolean encrypt, byte[] key, byte[] input) throws InvalidCipherTextException {
        BufferedBlockCipher cipher = new PaddedBufferedBlockCipher(CBCBlockCipher.newInstance(new SEEDEngine()));
        cipher.init(encrypt, new ParametersWithIV(new KeyParameter(key), new byte[16]));
        byte[] out = new byte[cipher.getOutputSize(input.length)];
        int length = cipher.processBytes(input, 0, input.length, out, 0);
        length += cipher.doFinal(out, length);
        byte[] result = new byte[length];
        System.arraycopy(out, 0, result, 0, length);
        return result;
    }
}
