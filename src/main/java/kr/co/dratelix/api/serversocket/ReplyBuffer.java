/*
 * Passes one reply between threads. deliver stores a status, bytes and a kind under the object
 * lock and wakes waiters. read blocks until then, decrypts the bytes when EscPosUtils reports a
 * header, copies them out and returns the status. A -12 status is raised to 5 when the kind is 3,
 * the first field matches a header, and bytes 48 to 51 match one of five codes.
 */
package kr.co.dratelix.api.serversocket;

import android.support.v4.soft.KeyProvider;
import android.support.v4.soft.ConstantPool;

import app.crypto.CryptoCodec;
import app.callback.MessageReader;
import app.codec.EscPosUtils;
import app.util.Logger2;

public class ReplyBuffer implements MessageReader {

    private byte[] buffer = null;
    /**
     * ready is never reset, so after one deliver every later read returns at once with the same
     * data.
     */
    private boolean ready = false;
    private int kind;

    private EscPosUtils codec;
    private CryptoCodec cipher;

    private int status = -99;

    public ReplyBuffer() {
        this.cipher = new CryptoCodec();
        this.codec = new EscPosUtils();
    }

    /**
     * Same per-character transform as the log decoders in AbstractSocketClient, here with the
     * primary key and shiftMask.
     */
    public static String decodeFieldCode(String text) {
        char[] chars = new char[text.length()];
        int key = KeyProvider.primaryKey();
        for (int index = 0; index < text.length(); index++) {
            char current = text.charAt(index);
            chars[index] = (char) (((current ^ key) & 0xff00) | (((ConstantPool.shiftMask >> ((index * 8) % 32)) ^ (current & 0xff)) & 0xff));
        }
        return new String(chars);
    }

    /**
     * Same transform, with the secondary key and rotateMask.
     */
    public static String decodeAltFieldCode(String text) {
        char[] chars = new char[text.length()];
        int key = KeyProvider.secondaryKey();
        for (int index = 0; index < text.length(); index++) {
            char current = text.charAt(index);
            chars[index] = (char) (((current ^ key) & 0xff00) | (((ConstantPool.rotateMask >> ((index * 8) % 32)) ^ (current & 0xff)) & 0xff));
        }
        return new String(chars);
    }

    // 수신 결과를 저장하고 대기 중인 스레드를 깨운다
    public final synchronized void deliver(int status, byte[] data, int kind) {
        this.ready = true;
        this.status = status;
        this.buffer = data;
        this.kind = kind;

        this.notifyAll();
    }

    // 수신 결과가 올 때까지 대기한 뒤 버퍼를 복사하고 상태를 반환
    @Override
    public final synchronized int read(byte[] target) {
        // It waits once, not in a loop; an interrupt is logged and reading goes on with whatever
        // the fields hold.
        if (!this.ready) {
            try {
                this.wait();
            } catch (InterruptedException e) {
                Logger2.log(KeyProvider.decodeTag(""), KeyProvider.decodeText(""));
                e.printStackTrace();
            }
        }

        // 헤더가 있으면 복호화
        if (EscPosUtils.hasKp10Header(this.buffer)) {
            try {
                // If decrypt throws, the stored bytes stay as received and are copied out
                // unchanged.
                this.buffer = this.cipher.decrypt(this.buffer);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The whole buffer is copied, so target must be at least as long as the stored bytes.
        System.arraycopy(this.buffer, 0, target, 0, this.buffer.length);

        // 상태가 -12 이고 종류가 3 일 때 헤더와 코드가 일치하면 상태를 5로 바꾼다
        if (this.status == -12) {

            byte[] code = new byte[4];
            // Taking four bytes from offset 48 means target needs at least 52 bytes here.
            System.arraycopy(target, 48, code, 0, 4);

            byte[] errorHeader = EscPosUtils.extractField(target, target.length, 1);

            if (new String(errorHeader).equals(KeyProvider.decodeHeader("")) && this.kind == 3) {
                String codeText = new String(code);
                if (codeText.equals(KeyProvider.decodeText(""))) {
                    // The change is stored in the field, so later reads also return 5.
                    this.status = 5;
                } else if (codeText.equals(decodeAltFieldCode(""))) {
                    this.status = 5;
                } else if (codeText.equals(KeyProvider.decodeLabel(""))) {
                    this.status = 5;
                } else if (codeText.equals(KeyProvider.decodeCode(""))) {
                    this.status = 5;
                } else if (codeText.equals(decodeFieldCode(""))) {
                    this.status = 5;
                }
            }
        }
        return this.status;
    }
}
