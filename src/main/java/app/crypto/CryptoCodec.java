/*
 * Wraps and unwraps framed messages whose first 107 bytes are a plain header. encrypt draws a
 * fresh 16-byte random key and has SessionCipher encrypt the key and the message body. It then
 * rebuilds the frame as header, wrapped key field, wrapped body, a 3 byte, a rewritten length
 * field at offset 11 and a checksum. decrypt takes fields 1 and 2 as the wrapped key and body,
 * recovers the key and then the body, and rebuilds header plus plain body.
 */
package app.crypto;

import app.codec.EscPosUtils;

import java.security.SecureRandom;
import java.util.Random;

public class CryptoCodec {
    private SessionCipher cipherKeys = new SessionCipher();
    private EscPosUtils rsaUtil = new EscPosUtils();

    public final byte[] encrypt(byte[] input) {
        byte[] wrapped = new byte[5120];
        Random randomGen = null;
        String wrappedKey = "";
        byte[] keyBytes = new byte[16];

        try {
            randomGen = SecureRandom.getInstance("SHA1PRNG");
        } catch (Exception err) {
            err.printStackTrace();
        }
        for (int i = 0; i < 16; ++i) {
            // nextInt(128) keeps every key byte in 0..127, so new String(keyBytes) gives one ASCII
            // character per byte.
            keyBytes[i] = (byte) randomGen.nextInt(128);
        }

        try {
            wrappedKey = this.cipherKeys.encryptKey(new String(keyBytes));
        } catch (Exception err) {
            err.printStackTrace();
            throw new IllegalStateException(err);
        }
        // The body excludes the 107-byte header and the last 2 input bytes: a 150-byte input gives
        // a 41-byte body from offsets 107..147. Inputs under 109 bytes throw
        // NegativeArraySizeException here.
        byte[] body = new byte[input.length - 109];
        System.arraycopy(input, 107, body, 0, body.length);
        String wrappedData = "";
        try {
            wrappedData = this.cipherKeys.encryptData(new String(body), keyBytes);
        } catch (Exception err) {
            err.printStackTrace();
            throw new IllegalStateException(err);
        }
        // Keep the 107-byte header, append the encrypted key and body, then rewrite the length field at offset 11.
        System.arraycopy(input, 0, wrapped, 0, 107);
        // cursor is where the 4-byte length field is written, and separatorOffset is subtracted
        // from the end offset to get its value.
        int cursor = 11;
        int separatorOffset = 16;
        int recordIndex = EscPosUtils.writeFieldWithSeparator(wrapped, 107, wrappedKey.getBytes(), wrappedKey.getBytes().length);
        byte recordSeparator = (byte) 3;
        int dataEnd = EscPosUtils.copyOrPad(wrapped, recordIndex, wrappedData.getBytes(), wrappedData.getBytes().length);
        dataEnd = EscPosUtils.writeCharOrSpace(wrapped, dataEnd, recordSeparator);

        byte[] lenField = new byte[4];
        // The value is the end offset minus 16, taken before the checksum: dataEnd 300 writes
        // "284" into the 4-byte field through fillTemplateZeros.
        EscPosUtils.fillTemplateZeros(lenField, Integer.toString(dataEnd - separatorOffset).getBytes(), 4);
        EscPosUtils.copyOrPad(wrapped, cursor, lenField, 4);
        // The checksum is appended only after the length field is rewritten, and the result is cut
        // to dataEnd bytes out of the 5120-byte work buffer.
        dataEnd = EscPosUtils.appendChecksum(wrapped, dataEnd);

        byte[] output = new byte[dataEnd];
        System.arraycopy(wrapped, 0, output, 0, dataEnd);
        return output;
    }

    public final byte[] decrypt(byte[] input) {
        byte[] decrypted = new byte[0];
        byte[] keyPart = new byte[0];
        byte[] decryptedValue = new byte[4096];
        byte[] wrappedKey = EscPosUtils.extractField(input, input.length, 1);
        byte[] wrappedData = EscPosUtils.extractField(input, input.length, 2);

        try {
            // The key must be recovered before decryptData can use it; a failure in either step is
            // rethrown as IllegalStateException.
            keyPart = this.cipherKeys.decryptKey(new String(wrappedKey));
        } catch (Exception err) {
            err.printStackTrace();
            throw new IllegalStateException(err);
        }
        try {
            decrypted = this.cipherKeys.decryptData(new String(wrappedData), keyPart);
        } catch (Exception err2) {
            err2.printStackTrace();
            throw new IllegalStateException(err2);
        }

        // The inner copyOrPad copies the 107-byte header to offset 0 and returns the next offset,
        // where the decrypted body goes; a 3 byte and then a 0 byte follow it.
        int writeIndex = EscPosUtils.copyOrPad(decryptedValue, EscPosUtils.copyOrPad(decryptedValue, 0, input, 107), decrypted, decrypted.length);
        writeIndex = EscPosUtils.writeCharOrSpace(decryptedValue, writeIndex, (byte) 3);
        EscPosUtils.writeCharOrSpace(decryptedValue, writeIndex, (byte) 0);
        // The whole 4096-byte buffer is returned untrimmed, so every byte after the trailing 0
        // stays zero.
        return decryptedValue;
    }
}
