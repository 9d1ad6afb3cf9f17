/*
 * Keeps one TCP connection for a subclass. It stores a host and port, opens a socket with fixed
 * timeouts, writes raw bytes, and reads replies whose first byte or trailing checksum becomes an
 * integer status. Each wrapper method forwards a constant to the private dispatch method, whose
 * cases share the socket and stream fields. Reads go through readWithRetry, which polls the input
 * stream, so the endpoint must be set and the connection opened before reading.
 */
package kr.co.dratelix.api.serversocket;

import android.support.v4.soft.KeyProvider;
import android.support.v4.soft.ConstantPool;

import app.codec.DebugLog;
import app.codec.EscPosUtils;
import app.util.Logger2;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

public abstract class AbstractSocketClient {

    private Socket socket = null;
    private SocketAddress address = null;
    private String host = "";
    private int port = 0;
    private OutputStream out = null;
    private InputStream in = null;
    private EscPosUtils codec;

    /**
     * Each char keeps (char XOR key) in its high byte, and its low byte is XORed with one byte of
     * blendMask chosen by position: index 5 gives (5*8)%32 = 8, so bits 8-15 are used, and the
     * choice repeats every four chars.
     */
    public static String decodeLogMessage(String text) {
        char[] chars = new char[text.length()];
        int key = KeyProvider.secondaryKey();
        for (int index = 0; index < text.length(); index++) {
            char current = text.charAt(index);
            chars[index] = (char) (((current ^ key) & 0xff00) | (((ConstantPool.blendMask >> ((index * 8) % 32)) ^ (current & 0xff)) & 0xff));
        }
        return new String(chars);
    }

    public static String decodeLogTag(String text) {
        char[] chars = new char[text.length()];
        int key = KeyProvider.tertiaryKey();
        for (int index = 0; index < text.length(); index++) {
            char current = text.charAt(index);
            chars[index] = (char) (((current ^ key) & 0xff00) | (((ConstantPool.shiftMask >> ((index * 8) % 32)) ^ (current & 0xff)) & 0xff));
        }
        return new String(chars);
    }

    // 호출 키에 따라 소켓 작업을 수행
    private Object dispatch(int key, Object... args) {
        // The case is chosen by the caller's constant XOR the secondary key XOR socketSalt, so a
        // wrapper's constant has meaning only together with those two values; an unmatched value
        // returns null.
        switch (KeyProvider.secondaryKey() ^ ConstantPool.socketSalt ^ key) {
            case 582014250:
                byte[] ackReply = new byte[1024];
                // The readWithRetry status is not checked: if nothing is read, the zeroed first
                // byte is 0 and the result is -12, the same as any first byte other than 4.
                this.readWithRetry(ackReply, 2);

                return ackReply[0] != 4 ? -12 : 2;

            case 582014346:
                String newHost = (String) args[0];
                int newPort = ((Integer) args[1]).intValue();
                // Only the references are dropped; the streams are not closed, so an open
                // connection has to go through the closing case first.
                this.socket = null;
                this.out = null;
                this.in = null;
                this.address = null;
                this.codec = new EscPosUtils();
                this.host = newHost;
                this.port = newPort;
                return null;

            case 582014362:
                byte control = ((Byte) args[0]).byteValue();
                try {
                    // A null stream before connect throws inside the try and is reported as false,
                    // like any write error.
                    this.out.write(control);
                } catch (Exception e) {
                    return Boolean.valueOf(false);
                }

                return Boolean.valueOf(true);
            case 582014378:
                try {

                    this.socket = new Socket();
                    this.address = new InetSocketAddress(this.host, this.port);

                    // Connect waits at most 10000 ms; the 15000 ms timeout then applies to
                    // blocking reads on the input stream.
                    this.socket.connect(this.address, 10000);
                    this.socket.setSoTimeout(15000);

                    this.in = this.socket.getInputStream();
                    this.out = this.socket.getOutputStream();

                } catch (SocketTimeoutException e) {
                    // This catch must come before the broader one: a connect timeout gives -5, and
                    // every other failure, such as a refused connection, gives -6.
                    return -5;
                } catch (Exception e) {
                    return -6;
                }

                // 소켓 열기 완료
                Logger2.log(decodeLogTag(""), decodeLogMessage(""));
                return 1;


            case 582014394:
                byte[] frame = (byte[]) args[0];
                // Phase 3 falls to readWithRetry's default: 150 retries and a 4000-byte limit on
                // the available count.
                byte[] raw = new byte[4096];

                int readResult = this.readWithRetry(raw, 3);

                if (readResult != 2) {
                    return Integer.valueOf(readResult);
                }

                // findPayloadEnd yields -19 when no end is found; otherwise raw[end - 1] is taken
                // as the checksum byte.
                int end = EscPosUtils.findPayloadEnd(raw);
                if (end == -19) {
                    return Integer.valueOf(-19);
                }

                byte last = raw[end - 1];
                // xorChecksum is given end - 1 as its length, and its result must equal the last
                // byte, e.g. raw[9] when end is 10.
                byte checksum = EscPosUtils.xorChecksum(raw, end - 1);

                // The copy happens before the check, so frame holds the received bytes even when
                // -10 is returned, and frame must hold at least end bytes.
                System.arraycopy(raw, 0, frame, 0, end);
                if (checksum != last) {
                    return -10;
                }

                return 2;

            case 582014410:

                byte[] header = new byte[5];
                // Phase 1 allows 50 retries; the header's first byte must be 5, or -7 is returned.
                int headerResult = this.readWithRetry(header, 1);
                if (headerResult != 2) {
                    return Integer.valueOf(headerResult);
                }
                return header[0] != 5 ? -7 : 2;
            case 582014426:
                byte[] footer = new byte[1024];
                int footerResult = this.readWithRetry(footer, 4);
                if (footerResult != 2) {
                    return Integer.valueOf(footerResult);
                }
                return footer[0] != 6 ? -11 : 2;

            case 582014442:
                byte[] data = (byte[]) args[0];
                int length = ((Integer) args[1]).intValue();

                // A null array gives false before the stream is touched; a length past the array
                // makes write throw, which is also reported as false.
                if (data == null) {
                    return Boolean.valueOf(false);
                }

                try {
                    this.out.write(data, 0, length);
                } catch (Exception e) {
                    return Boolean.valueOf(false);
                }

                return Boolean.valueOf(true);
            case 582014458:

                // Each resource is closed on its own, errors are ignored and the field is nulled
                // in finally, so a second call finds nothing to close and still returns true.
                if (this.in != null) {
                    try {
                        this.in.close();
                    } catch (Exception e) {
                    } finally {
                        this.in = null;
                    }
                }

                if (this.out != null) {
                    try {
                        this.out.close();
                    } catch (Exception e) {
                    } finally {
                        this.out = null;
                    }
                }

                if (this.socket != null) {
                    try {
                        this.socket.close();
                    } catch (Exception e) {
                    } finally {
                        this.socket = null;
                    }
                }

                return Boolean.valueOf(true);
            default:
                return null;
        }
    }

    // 데이터 쓰기
    protected final boolean writeBytes(byte[] data, int length) {
        // Each wrapper unboxes the dispatch result directly, so its constant must reach a case
        // that returns exactly that type.
        return ((Boolean) this.dispatch(180520, data, Integer.valueOf(length))).booleanValue();
    }

    protected final boolean writeByte(byte value) {
        return ((Boolean) this.dispatch(180568, Byte.valueOf(value))).booleanValue();
    }

    protected final int readGreeting() {
        return ((Integer) this.dispatch(180584)).intValue();
    }

    protected final int readHeader() {
        return ((Integer) this.dispatch(180488)).intValue();
    }

    // 소켓 닫기
    protected final boolean close() {
        return ((Boolean) this.dispatch(180536)).booleanValue();
    }

    protected final int readFooter() {
        return ((Integer) this.dispatch(180504)).intValue();
    }

    protected final int readFrame(byte[] frame) {
        return ((Integer) this.dispatch(180600, frame)).intValue();
    }

    protected final int connect() {
        return ((Integer) this.dispatch(180712)).intValue();
    }

    /**
     * Only stores the target and clears the old connection fields; nothing is opened until
     * connect.
     */
    public final void setEndpoint(String host, int port) {
        this.dispatch(180552, host, Integer.valueOf(port));
    }

    public final void setTarget(String host, int port) {
        setEndpoint(host, port);
    }

    // buffer : 수신 버퍼, phase : 대기 횟수와 최대 길이를 정하는 단계
    private int readWithRetry(byte[] buffer, int phase) {
        // phase 1 gives 50 retries and a 500-byte limit, 2 and 4 give 30 and 500, any other 150
        // and 4000. The result is -8 when nothing arrives or on an IO error or interrupt, -19 when
        // the available count reaches the limit, -13 when the first byte is 0x15, otherwise 2.
        int available = 0;
        int maxLen, retries;
        switch (phase) {
            case 1:
                maxLen = 500;
                retries = 50;
                break;
            case 2:
            case 4:
                maxLen = 500;
                retries = 30;
                break;
            default:
                maxLen = 4000;
                retries = 150;
        }

        byte first;
        try {
            // 데이터 도착까지 재시도 대기
            boolean waiting = true;
            // Every pass sleeps 100 ms, even the one that sees data; with 50 retries the counter
            // is tested from 50 down to 0, so up to 51 polls, about 5.1 s.
            while (waiting) {
                available = this.in.available();
                DebugLog.log(KeyProvider.decodeLabel(""), Integer.toString(available) + KeyProvider.decodeSeparator("") + Integer.toString(retries));
                if (available > 0) {
                    waiting = false;
                } else if (retries-- <= 0) {
                    waiting = false;
                }
                Thread.sleep(100);
            }

            if (available <= 0) {
                return -8;
            } else if (available >= maxLen) {
                return -19;
            }

            // At most buffer.length bytes are taken here, so the 5-byte header array gets 5 bytes
            // even if more are available.
            int total = this.in.read(buffer, 0, Math.min(available, buffer.length));
            // a frame that arrives in several segments is read on until its ETX and checksum are in
            EscPosUtils.readFrameRest(this.in, buffer, total);
            first = buffer[0];
        } catch (IOException | InterruptedException e) {
            return -8;
        }

        // 첫 바이트가 0x15 이면 오류로 처리
        if (first == 0x15) {
            return -13;
        }

        return 2;
    }
}
