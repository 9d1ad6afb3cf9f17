/*
 * Runs one request/response exchange with a remote host on its own thread, on top of the socket
 * base class. configure stores the host and port, the outgoing payload, an operator type and a
 * reply sink through dispatch13. run then checks the greeting and picks receiveResponses for
 * operator type 4 or performHandshake otherwise. It closes the socket and hands the status, the
 * read buffer and the mode to the reply sink. Both exchange paths send the whole payload and
 * resend it on a -13 answer, up to three sends. Helper calls report success as 2, while both
 * exchange paths report success as 3.
 */
package kr.co.dratelix.api.serversocket;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.codec.AppConfig;
import app.codec.EscPosUtils;
import app.util.Logger2;

import java.io.UnsupportedEncodingException;

public class ServerSocketHandler extends AbstractSocketClient implements Runnable {

    /**
     * Only performHandshake reads frames into this array. The setup branch of dispatch13 allocates
     * it, and run passes it to the callback whichever path ran.
     */
    private byte[] readBuffer;
    /**
     * Gets the final status at the end of run, so configure must have set it first.
     */
    private ReplyBuffer callback;
    /**
     * Outgoing payload, sent whole and sent again on every retry. performHandshake copies its
     * first 107 bytes for logging, so that path needs it to be at least 107 bytes long.
     */
    private byte[] buffer;
    /**
     * The operator type from configure. The value 4 selects receiveResponses in run.
     */
    private int mode;
    private EscPosUtils codec2;

    /**
     * States of the performHandshake loop: 1 sends, 2 waits for a reply, 3 ends the loop. 3 is
     * also the success value both exchange paths return.
     */
    private static final int STEP_ONE = 1;
    private static final int STEP_TWO = 2;
    private static final int STEP_THREE = 3;

    // 문자열 복호화: 상위 바이트는 키와, 하위 바이트는 상수값과 XOR 한다.
    public static String decodeStringLl1(String input) {
        // The output has the same length as the input, and an empty input gives an empty string.
        // The shift index*8%32 cycles through 0, 8, 16 and 24, so the low bytes use the four
        // lowest bytes of VV.ll1 in turn; index 5 gives 40 % 32 = 8, the second-lowest byte.
        char[] chars = new char[input.length()];
        int key = D.lij();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            // & binds tighter than ^, so this is (VV.ll1 >> shift) ^ (current & 255), cut to one
            // byte.
            char low = (char)((char)(VV.ll1 >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringJji(String input) {
        // Same scheme as decodeStringLl1, with the key from D.jj1() and byte source VV.jji.
        char[] chars = new char[input.length()];
        int key = D.jj1();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.jji >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringLjj(String input) {
        // Same scheme, with key D.jj1() and source VV.ljj; decodeStringLjjB uses the same source
        // with key D.lij().
        char[] chars = new char[input.length()];
        int key = D.jj1();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.ljj >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringIji(String input) {
        char[] chars = new char[input.length()];
        int key = D.lij();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.ijI >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringL1i(String input) {
        char[] chars = new char[input.length()];
        int key = D.llj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.l1i >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringIjj(String input) {
        char[] chars = new char[input.length()];
        int key = D.IIj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.ijj >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringIlI(String input) {
        char[] chars = new char[input.length()];
        int key = D.llj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.ilI >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringLjjB(String input) {
        char[] chars = new char[input.length()];
        int key = D.lij();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.ljj >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    // 연산 코드에 따라 버퍼를 해제하거나 연결 정보를 설정한다.
    private Object dispatch13(int operation, Object... args) {
        // The switch value is the operation code XORed with two run-time values, so the branch a
        // code reaches depends on D.lij() and VV.jli. A code matching neither branch changes
        // nothing, and every call returns null.
        switch(D.lij() ^ VV.jli ^ operation) {
            case 397889870:
                this.buffer = null;
                this.readBuffer = null;
                break;
            case 397889886:
                // The casts need args in this order and of these types, which is how configure
                // passes them. A wrong type throws ClassCastException, and a null port or operator
                // type throws NullPointerException on unboxing.
                String host = (String)args[0];
                int port = (Integer)args[1];
                byte[] payload = (byte[])args[2];
                int operatorType = (Integer)args[3];
                ReplyBuffer replyBuffer = (ReplyBuffer)args[4];
                super.setTarget(host, port);
                this.mode = operatorType;
                this.buffer = payload;
                // A fresh zeroed array is made on each setup, so nothing read in an earlier
                // exchange carries over.
                this.readBuffer = new byte[2048];
                this.callback = replyBuffer;
        }

        return null;
    }

    public static String decodeStringIjI(String input) {
        char[] chars = new char[input.length()];
        int key = D.lij();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.IjI >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringI1I(String input) {
        char[] chars = new char[input.length()];
        int key = D.llj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.I1I >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringJjiB(String input) {
        // Same key and byte source as decodeStringJjiC, so the two give equal results for equal
        // input.
        char[] chars = new char[input.length()];
        int key = D.llj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.jji >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringI11(String input) {
        char[] chars = new char[input.length()];
        int key = D.IIj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.I11 >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringLli(String input) {
        char[] chars = new char[input.length()];
        int key = D.llj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.lli >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringLjI(String input) {
        char[] chars = new char[input.length()];
        int key = D.j1I();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.ljI >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringIIl(String input) {
        char[] chars = new char[input.length()];
        int key = D.IIj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.IIl >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    /**
     * Returns 3 once the reply is accepted, the two trailing bytes are written and connect()
     * reports 2. Otherwise it returns the first failure: the value from readHeader or connect, -14
     * for a failed write, or -13, -19 or -8 once the reply loop runs out of tries.
     */
    private int performHandshake() throws UnsupportedEncodingException {

        String TAG = D.lII("");

        // 전문 송수신이 끝난 뒤 전송하는 2바이트 명령
        byte[] cmdPowerOn = new byte[2];

        cmdPowerOn[0] = 6;
        cmdPowerOn[1] = 4;

        // readHeader must report 2 before any payload goes out.
        int ret = readHeader();

        if (ret != 2) {
            String message = D.Iji("");
            Logger2.writeLog(TAG, message == null ? D.Iji("") : message);
            return ret;
        }

        Logger2.writeLog(TAG, decodeStringIlI(""));

        int stepNow = STEP_ONE;
        // step counts reads. It starts at 1 and each STEP_TWO entry raises it, so the reads make
        // it 2, 3 and then 4. A non-2 result on the third read therefore returns, and at most
        // three reads and three sends happen.
        for (int step = 1; stepNow != STEP_THREE; ) {
            switch (stepNow) {
                case STEP_ONE:
                    // data 전송
                    if (!super.writeBytes(buffer, buffer.length)) {
                        Logger2.writeLog(TAG, decodeStringIji(""));
                        return -14;
                    }

                    // The copy is only for the log line. arraycopy throws if buffer is shorter
                    // than 107 bytes.
                    byte[] b2 = new byte[107];
                    System.arraycopy(buffer, 0, b2, 0, b2.length);
                    try {
                        Logger2.writeLog(TAG, D.Iil("") + new String(b2, decodeStringI1I("")) + decodeStringIjj(""));
                    } catch (UnsupportedEncodingException e) {
                        // the hidden charset name comes out empty: go on as receiveResponses does
                        e.printStackTrace();
                    }

                    stepNow = STEP_TWO;

                    break;
                case STEP_TWO:

                    // 응답 전문 수신, 3회를 넘기면 실패로 처리
                    step++;

                    // readFrame fills readBuffer, and 2 means the reply was accepted.
                    ret = readFrame(readBuffer);
                    // Resends the whole payload. With -13 on every read, the sends happen at step
                    // 1, 2 and 3, and the third -13 returns -13.
                    if (ret == -13) {

                        Logger2.writeLog(TAG, decodeStringLjI(""));

                        // 데이터를 다시 전송한다.
                        stepNow = STEP_ONE;
                        if (step > 3) {
                            return -13;
                        }
                    } else if (ret == 2) {

                        // This logs the sent payload's first 107 bytes again, not the reply in
                        // readBuffer.
                        b2 = new byte[107];
                        System.arraycopy(buffer, 0, b2, 0, b2.length);
                        try {
                            Logger2.writeLog(TAG, D.Iij("") + new String(b2, decodeStringI1I("")) + decodeStringIjj(""));
                        } catch (UnsupportedEncodingException e) {
                            // the hidden charset name comes out empty: go on as receiveResponses does
                            e.printStackTrace();
                        }

                        // 결과 수신 완료
                        stepNow = STEP_THREE;
                    } else if (ret == -19) {

                        Logger2.writeLog(TAG, D.li1(""));

                        stepNow = STEP_TWO;

                        if (step > 3) {
                            return -19;
                        }

                        // Writes the single byte 21 and reads again without resending the payload.
                        super.writeByte((byte) 21);

                    } else if (ret == -10) {

                        // Handled like -19, including returning -19 when the tries run out.
                        Logger2.writeLog(TAG, decodeStringIjI(""));

                        stepNow = STEP_TWO;
                        if (step > 3) {
                            return -19;
                        }
                        super.writeByte((byte) 21);
                    } else {

                        // Any other code just reads again, with no byte written, and returns -8
                        // after the third read.
                        Logger2.writeLog(TAG, D.ilj(""));

                        stepNow = STEP_TWO;
                        if (step > 3) {
                            return -8;
                        }
                    }
                    break;
            }
        }

        // Written only after the loop reaches STEP_THREE, so a failed exchange never sends these
        // two bytes.
        byte[] b2 = cmdPowerOn;
        if (!super.writeBytes(b2, b2.length)) {
            Logger2.writeLog(TAG, decodeStringJjiB(""));
            return -14;
        }

        Logger2.writeLog(TAG, D.IlI(""));

        // connect() runs after the trailing bytes and must report 2 for the call to succeed.
        ret = connect();
        if (ret != 2) {
            Logger2.writeLog(TAG, decodeStringJjiC(""));
            return ret;
        }

        Logger2.writeLog(TAG, decodeStringIIl(""));

        // Success is 3 here, not the 2 the helper calls use.
        return STEP_THREE;
    }

    public static String decodeStringIii(String input) {
        char[] chars = new char[input.length()];
        int key = D.lij();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.Iii >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringLIj(String input) {
        char[] chars = new char[input.length()];
        int key = D.IIj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.lIj >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    public static String decodeStringJjiC(String input) {
        char[] chars = new char[input.length()];
        int key = D.llj();

        for(int index = 0; index < input.length(); ++index) {
            char current = input.charAt(index);
            char high = (char)(current ^ key);
            char low = (char)((char)(VV.jji >> index * 8 % 32 ^ current & 255) & 255);
            char decoded = (char)(high & '\uff00' | low);
            chars[index] = decoded;
        }

        return new String(chars);
    }

    /**
     * run calls this only for mode 4. It returns 3 when readFooter reports 2. Otherwise it returns
     * readHeader's failure value, -14 for a failed write, any other readFooter failure, or -13
     * after three sends.
     */
    private int receiveResponses() {

        String TAG = D.jiI("");

        int ret = readHeader();
        if (ret != 2) {
            Logger2.writeLog(TAG, decodeStringJji(""));
            return ret;
        }

        Logger2.writeLog(TAG, D.lII(""));

        // continue jumps to the while check, so sends happen at resend 0, 1 and 2. A third -13
        // leaves the loop with ret still -13.
        int resend = 0; // 재송신 횟수 제어값

        do {
            byte[] b1 = buffer;
            if (!super.writeBytes(b1, b1.length)) {
                Logger2.writeLog(TAG, D.iij(""));
                return -14;
            }

            // Masking works on this copy, so buffer, which is resent on retry, is never passed to
            // maskField.
            byte[] output = new byte[buffer.length];
            System.arraycopy(buffer, 0, output, 0, buffer.length);

            // 로그 출력용 데이터 마스킹
            if (mode == 4 && AppConfig.BUILD_MODE.equals(decodeStringL1i(""))) {
                int[] maskBegin = new int[]{2, 3, 4, 17};
                for (int beginVal : maskBegin) {
                    output = EscPosUtils.maskField(output, output.length, beginVal);
                }
            }

            try {
                Logger2.writeLog(TAG, D.jII("") + new String(output, D.l1j("")) + D.I1j(""));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // readFooter takes no buffer, so this path never fills readBuffer. The callback then
            // gets the zeroed 2048-byte array from configure.
            ret = readFooter();
            if (ret == -13) {

                Logger2.writeLog(TAG,  decodeStringLl1(""));

                resend++;
                continue;
            } else if (ret != 2) {
                Logger2.writeLog(TAG, D.IlI(""));

                return ret;
            }

            Logger2.writeLog(TAG, decodeStringLIj(""));

            break;
        } while (resend < 3);

        // a resend asked for a third time is a failure, as in performHandshake
        return ret == 2 ? STEP_THREE : ret;
    }

    private void clearBuffers() {
        // Passes no arguments, so it works only if its code reaches the clearing branch; the setup
        // branch would throw when reading args[0].
        dispatch13(124906);
    }

    /**
     * Must be called before run, because only the setup branch assigns buffer, readBuffer and
     * callback, all of which run relies on.
     */
    public final void configure(String host, int port, byte[] payload,
                                int operatorType, ReplyBuffer replyBuffer) {
        dispatch13(124922, host, port, payload, operatorType, replyBuffer);
    }

    @Override
    public void run() {

        String TAG = D.Iji("");

        int ret;
        codec2 = new EscPosUtils();
        // readGreeting must return 1. Any other value becomes the status given to the callback.
        if ((ret = super.readGreeting()) == 1) {
            if (mode == 4) {
                ret = receiveResponses();
            } else {
                try {
                    ret = performHandshake();
                } catch (UnsupportedEncodingException e) {
                    // -3 marks an encoding failure that escapes performHandshake.
                    ret = -3;
                }
            }
        } else {
            Logger2.writeLog(TAG, decodeStringLjjB(""));
        }

        // The socket is closed on every path before the callback runs.
        super.close();

        Logger2.writeLog(TAG, D.Iil(""));
        // The callback gets 3 on success, a negative or greeting value on failure, plus readBuffer
        // and the mode.
        callback.deliver(ret, readBuffer, mode);
    }
}
