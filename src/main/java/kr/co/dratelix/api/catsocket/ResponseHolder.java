/*
 * ResponseHolder passes one result from a worker thread to a reader under the object's own lock.
 * setResult stores the status and buffer, marks the holder ready and wakes waiters, while read
 * waits for that, copies the data out and takes bytes 4 to 7 as a command. For status -21 that
 * command can turn the status into 3. The three static helpers rebuild a string one char at a time
 * from runtime key values.
 */
package kr.co.dratelix.api.catsocket;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.callback.MessageReader;

import app.codec.FileLogger;

public class ResponseHolder implements MessageReader {

    private int    status   = -99;
    private byte[] data     = null;
    private boolean ready   = false;

    /**
     * len is not stored, and data keeps the caller's array itself, so read later copies the whole
     * of buf.
     */
    public final synchronized void setResult(int result, byte[] buf, int len) {
        ready = true;
        status = result;
        data = buf;
        notifyAll();
    }

    @Override
    public final synchronized int read(byte[] buf) {
        if (!ready) { try { wait(); } catch (InterruptedException e) { FileLogger.writeLog(decodeStringC(""), D.j1l("")); e.printStackTrace(); } }
        // The caller's buf must be at least data.length long, and data needs at least 8 bytes,
        // because bytes 4 to 7 are copied out next.
        System.arraycopy(data, 0, buf, 0, data.length);
        byte tmpBuf[] = new byte[4];
        System.arraycopy(data, 4, tmpBuf, 0, 4);
        // The four command bytes are turned into a String with the platform default charset before
        // being compared.
        String sCmd = new String(tmpBuf);
        // Certain commands reported with status -21 are treated as status 3
        if (this.status == -21) {
            if (sCmd.equals(D.Iij("")) || sCmd.equals(decodeStringB("")) || sCmd.equals(D.iij("")) || sCmd.equals(D.Iji("")) || sCmd.equals(decodeStringA(""))){
                this.status = 3;
            }
        }
        return status;
    }

    // Decodes an obfuscated string literal
    public static String decodeStringA(String encoded) {
        // Each output char keeps the input's high byte XORed with the key's high byte. Its low
        // byte is XORed with one byte of a VV field, chosen by j * 8 % 32: j = 0, 1, 2, 3 take
        // bits 0, 8, 16, 24, and j = 5 takes bits 8 again.
        char[] chars = new char[encoded.length()];
        int i = D.IIj();
        for (int j = 0; j < encoded.length(); j++) {
            char c = encoded.charAt(j);
            chars[j] = (char)(0xFF00 & c ^ i & 0xFF00 | (VV.lIj >> j * 8 % 32 ^ c & 0xFF) & 0xFF);
        }
        return new String(chars);
    }

    public static String decodeStringB(String encoded) {
        char[] chars = new char[encoded.length()];
        int i = D.llj();
        for (int j = 0; j < encoded.length(); j++) {
            char c = encoded.charAt(j);
            chars[j] = (char)(0xFF00 & c ^ i & 0xFF00 | (VV.il1 >> j * 8 % 32 ^ c & 0xFF) & 0xFF);
        }
        return new String(chars);
    }

    public static String decodeStringC(String encoded) {
        char[] chars = new char[encoded.length()];
        int i = D.IIj();
        for (int j = 0; j < encoded.length(); j++) {
            char c = encoded.charAt(j);
            chars[j] = (char)(0xFF00 & c ^ i & 0xFF00 | (VV.lIi >> j * 8 % 32 ^ c & 0xFF) & 0xFF);
        }
        return new String(chars);
    }

}
