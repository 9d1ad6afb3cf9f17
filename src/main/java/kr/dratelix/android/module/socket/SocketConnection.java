/*
 * Runs a framed request/response exchange over a plain TCP socket, with all state kept in fields
 * shared by the methods. connect() opens the socket with a 10 s connect timeout and a 15 s read
 * timeout, then waits for a single ACK byte through receive(modeSetup). After that, send() writes
 * raw bytes and receive(modeRequest) reads one chunk, copying it into response and responseLength.
 * receive(modeFinish) waits for an EOT byte, and close() releases the streams and socket.
 * connect() must run before send() or receive(), because those methods use the streams it assigns.
 */
package kr.dratelix.android.module.socket;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

import app.util.Logger2;
import app.util.PacketCodes;

public class SocketConnection {
    protected Socket socket = null; // 소켓
    protected String host = "";
    protected int port = 0;
    private OutputStream output = null; // 데이터 출력 스트림
    private InputStream input = null; // 데이터 입력 스트림
    SocketAddress address = null;

    protected String sendText = ""; // 전송 요구 데이터
    protected String recvText = ""; // 응답 데이터
    protected String errorText = ""; // 오류 메시지

    /**
     * Hold only the most recent chunk read in request mode; each data read replaces them rather
     * than appending.
     */
    protected byte[] response;
    protected int responseLength;

    /**
     * connectTimeout bounds only socket.connect; readTimeout, set through setSoTimeout, bounds
     * blocking reads but not the available() polling in receive().
     */
    private final int connectTimeout = 10000; // msec
    private final int readTimeout = 15000; // msec

    // 전송 모드
    protected final int modeSetup = 1; // setup
    protected final int modeRequest = 2; // request
    protected final int modeFinish = 3; // finish

    // 응답 코드
    protected final int modeAck = 0x01;
    /**
     * receive() returns modeAck for a partial chunk and modeEnd for a chunk that ends a frame and
     * passes the checksum.
     */
    protected final int modeEnd = 0x02;
    protected final int modeClose = 0x03;
    protected final int modeReset = 0x04;

    /**
     * Both share the value 0x01 with modeAck, so a returned 1 has to be read according to which
     * method returned it.
     */
    protected final int modeStart = 0x01;
    protected final int modeInit  = 0x01;

    // 리턴 코드
    protected final int errAckMismatch = -1;
    protected final int errSecondAckMismatch = -2;
    protected final int errTimeout = -3;
    protected final int errNoData = -4;
    protected final int errBadLength = -5;
    protected final int errBadChecksum = -6;
    protected final int errReadFailed = -7;
    protected final int errWriteFailed = -8;
    protected final int errException = -9;

    // 결과 코드
    protected final int resultFailure = -1;
    /**
     * resultAbort (-3) has the same value as errTimeout, and resultFailure (-1) the same as
     * errAckMismatch.
     */
    protected final int resultRetry = -2;
    protected final int resultAbort = -3;

    /**
     * Keeps the length of text and builds each char from two halves: the high byte comes from the
     * char XOR key, and the low byte from the char XOR one byte of VV.jl1 chosen by position. The
     * shift is (i*8)%32, so i = 0, 1, 2, 3 use bits 0, 8, 16 and 24, and i = 4 starts again at bit
     * 0.
     */
    public static String labelTextOne(String text) {
        char[] buf = new char[text.length()];
        int key = D.j1I();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.jl1 >> (((i * 8) % 32)))) & 0xFF))
            );
        }

        String ret = new String(buf);
        return ret;
    }

    /**
     * Same scheme as labelTextOne, using D.jj1() and VV.I11.
     */
    public static String labelTextTwo(String text) {
        char[] buf = new char[text.length()];
        int key = D.jj1();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.I11 >> (((i * 8) % 32)))) & 0xFF))
            );
        }
        String ret = new String(buf);
        return ret;
    }

    /**
     * Uses the same two sources as labelTextTwo, so it returns the same result for the same input.
     */
    public static String labelTextThree(String text) {
        char[] buf = new char[text.length()];
        int key = D.jj1();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.I11 >> (((i * 8) % 32)))) & 0xFF))
            );
        }
        String ret = new String(buf);
        return ret;
    }

    /**
     * Same scheme, using D.lij() and VV.ljI.
     */
    public static String labelTextFour(String text) {
        char[] buf = new char[text.length()];
        int key = D.lij();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.ljI >> (((i * 8) % 32)))) & 0xFF))
            );
        }
        String ret = new String(buf);
        return ret;
    }

    /**
     * Same scheme, using D.llj() and VV.Ijl.
     */
    public static String labelTextFive(String text) {
        char[] buf = new char[text.length()];
        int key = D.llj();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.Ijl >> (((i * 8) % 32)))) & 0xFF))
            );
        }
        String ret = new String(buf);
        return ret;
    }

    /**
     * Same scheme, using D.lij() and VV.ljj.
     */
    public static String labelTextSix(String text) {
        char[] buf = new char[text.length()];
        int key = D.lij();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.ljj >> (((i * 8) % 32)))) & 0xFF))
            );
        }
        String ret = new String(buf);
        return ret;
    }

    /**
     * Same scheme, using D.j1I() and VV.jli.
     */
    public static String labelTextSeven(String text) {
        char[] buf = new char[text.length()];
        int key = D.j1I();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.jli >> (((i * 8) % 32)))) & 0xFF))
            );
        }
        String ret = new String(buf);
        return ret;
    }

    /**
     * Same low-byte source as labelTextSeven (VV.jli), but with the high-byte key from D.IIj().
     */
    public static String labelTextEight(String text) {
        char[] buf = new char[text.length()];
        int key = D.IIj();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.jli >> (((i * 8) % 32)))) & 0xFF))
            );
        }
        String ret = new String(buf);
        return ret;
    }

    /**
     * Same scheme, using D.j1I() and VV.jIi.
     */
    public static String labelTextNine(String text) {
        char[] buf = new char[text.length()];
        int key = D.j1I();
        for (int i = 0; i < text.length(); i++) {
            buf[i] = (char) (
                    ((text.charAt(i) ^ key) & 0xFF00) |
                            (((text.charAt(i) ^ (VV.jIi >> (((i * 8) % 32)))) & 0xFF))
            );
        }
        String ret = new String(buf);
        return ret;
    }

    // 소켓 닫기
    protected void close() {
        // Each resource is closed in its own try, so a null field or a failed close does not skip
        // the rest. The finally block nulls the field, which makes a repeated close() harmless.
        try {
            input.close();
        } catch (Exception e) {}
        finally {
            input = null;
        }

        try {
            output.close();
        } catch (Exception e) {}
        finally {
            output = null;
        }

        try {
            socket.close();
        } catch (Exception e) {}
        finally {
            socket = null;
        }

        Logger2.logDebug(D.ilj(""));
    }

    // 접속
    protected int connect() {
        int recv;

        // Built before the try so that both catch blocks can prefix their log line with it.
        String head = labelTextTwo("");

        try {
            socket = new Socket();
            address = new InetSocketAddress(host, port);
            // Blocks for at most 10,000 ms; a timeout surfaces as SocketTimeoutException and maps
            // to errTimeout.
            socket.connect(address, connectTimeout);

            // 타임아웃 설정
            socket.setSoTimeout(readTimeout);

            input = socket.getInputStream();
            output = socket.getOutputStream();

            // 접속 응답
            recv = receive(modeSetup);
        } catch (SocketTimeoutException e) {
            Logger2.logError(head + e.toString());
            return errTimeout;
        } catch (Exception e) {
            Logger2.logError(head + e.toString());
            return errException;
        }

        // receive(modeSetup) returns modeFinish on ACK, or errAckMismatch, errNoData or
        // errException. Every negative is collapsed into errSecondAckMismatch, so the specific
        // cause appears only in the log.
        if (recv < 0) {
            return errSecondAckMismatch;
        }
        Logger2.logDebug(labelTextEight(""));

        // Success is reported as modeInit (1), not as the modeFinish value that receive returned.
        return modeInit;
    }

    // 리셋, 오브젝트 초기화
    protected int reset() {
        // Only drops references; it does not close the socket or streams, which close() does.
        socket = null; // 소켓
        host = "";
        port = 0;
        output = null; // 데이터 출력 스트림
        input = null; // 데이터 입력 스트림
        address = null;

        sendText = ""; // 전송 요구 데이터
        recvText = ""; // 응답 데이터
        errorText = ""; // 오류 메시지

        response = null;
        responseLength = 0;

        return 0;
    }

    // 수신
    protected int receive(int mode) {
        // These are compared only against the first byte of a chunk.
        byte ACK = 0x05;
        byte EOT = 0x04;

        byte[] buf = new byte[4096];

        int waitCount = 0;
        int sleepMsec = 0;

        int recvLength;

        // The loop checks waitCount before decrementing it, so it sleeps exactly waitCount times
        // before giving up. That gives about 5 × 300 = 1500 ms for setup, 3 × 300 = 900 ms for
        // finish and 310 × 30 = 9300 ms for request data.
        if (mode == modeSetup) {
            waitCount = 5;
            sleepMsec = 300;
        }
        else if(mode == modeFinish) {
            waitCount = 3;
            sleepMsec = 300;
        }
        else {
            waitCount = 310;
            sleepMsec = 30;
        }

        try {
            // 데이터 수신 대기
            while(true) {
                // available() does not block, so these sleeps are the only wait applied before the
                // read.
                recvLength = input.available();

                if (recvLength > 0) {
                    break;
                }

                if (waitCount-- == 0) {
                    break;
                }

                Thread.sleep(sleepMsec);
            }

            Logger2.logDebug(D.jjl("3662") + mode + labelTextNine("") + recvLength + D.jiI(""));

            // 수신된 데이터 없는경우
            if (recvLength <= 0) {
                Logger2.logError(labelTextSix("") + mode + labelTextNine("") + recvLength + D.jiI(""));
                return errNoData;
            }

            // Reads at most min(available, 4096) bytes; any bytes beyond 4096 stay in the stream
            // for the next receive call.
            int readLength = input.read(buf, 0, Math.min(recvLength, buf.length));

            String readHead;
            if ((readHead = D.Iij("")) == null)
                readHead = D.Iij("");
            Logger2.logDebug(readHead + readLength + D.jiI("") + waitCount + D.Ijj(""));

            // 접속 응답 (ACK :0x05)
            if (mode == modeSetup) {
                // Only buf[0] decides the outcome; any further bytes read in the same chunk are
                // discarded.
                if (buf[0] == ACK) {
                    Logger2.logDebug(D.Ijj(""));
                    return modeFinish;
                }
                else {
                    return errAckMismatch;
                }
            }
            // 해제 응답 (EOT : 0x04)
            else if (mode == modeFinish) {
                if (buf[0] == EOT) {
                    Logger2.logDebug(labelTextThree(""));
                    return modeReset;
                }
                else {
                    return errSecondAckMismatch;
                }
            }
            // 업무 데이터
            else {
                // Decodes the whole 4096-byte buffer using the charset name returned by D.jjl.
                // trim() removes the zero-filled unused tail, since NUL counts as whitespace for
                // it.
                String temp = new String(buf, D.jjl("3667")).trim();

                Logger2.logDebug(labelTextFour("") + temp + D.Ijj(""));

                // 마지막 또는 그 앞 바이트가 ETX(0x03)이면 전문 끝
                if ((readLength > 0 && buf[readLength - 1] == 0x03) || (readLength > 1 && buf[readLength - 2] == 0x03)) {
                    byte nRead = buf[readLength - 1];
                    byte nChecksum = PacketCodes.xorChecksum(buf, readLength);
                    if (nRead != nChecksum) {
                        Logger2.logError(D.ilj("") + nRead + D.iij("") + nChecksum + D.Ijj(""));
                        return resultAbort;
                    }
                    // 전문데이터 완료
                    responseLength = readLength;
                    response = new byte[readLength];
                    System.arraycopy(buf, 0, response, 0, readLength);
                    return modeEnd;
                }
                else {
                    // 전문데이터 진행중
                    responseLength = readLength;
                    response = new byte[readLength];
                    System.arraycopy(buf, 0, response, 0, readLength);
                    return modeAck;
                }
            }
        } catch (Exception e) {
            // Any failure in this method lands here, including a read timeout or a bad charset
            // name, and returns errException.
            Logger2.logError(D.jjl("3662") + mode + D.IlI("") + e.toString());

            return errException;
        }
    }

    // 송신
    protected boolean send(byte[] buf, int len) {

        // len is not checked against buf.length; if it is too large, write throws inside the try
        // and the method returns false.
        if (buf == null) {
            return false;
        }

        try {
            // Decoded with the platform default charset only for the log; the bytes written are
            // untouched.
            String temp = new String(buf).trim();

            Logger2.logDebug(labelTextFive("") + temp + labelTextSeven("\u274b"));

            // A return of true means write finished without an exception, not that the peer has
            // read the data.
            output.write(buf, 0, len);

            return true;

        } catch (Exception e) {
            String head;
            if ((head = labelTextOne("")) == null)
                head = labelTextOne("");
            Logger2.logError(head + e.toString());
            return false;
        }
    }

}
