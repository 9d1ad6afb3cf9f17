/*
 * SocketClient keeps one TCP connection and the framed send and receive steps its subclasses build
 * on. Every protected method hands an opcode and its arguments to dispatch, which XORs the opcode
 * with runtime key values and switches on the result. The cases set the endpoint, connect, write,
 * receive and check frames, or close. The receive cases share receiveFrame, which polls for data,
 * reads it and lets EscPosUtils complete the frame; the payload cases then check a trailing XOR
 * checksum. The endpoint has to be set and the connection opened before any write or read, since
 * those use the socket's streams.
 */
package kr.co.dratelix.api.catsocket;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.codec.DebugLog;
import app.codec.EscPosUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;

public abstract class SocketClient {

    private String  host    = null;
    private int     port    = 0;
    private Socket socket = null;
    private SocketAddress address = null;
    private OutputStream output = null;
    private InputStream input = null;
    private EscPosUtils parser = null;

    // The case selector is the opcode XORed with runtime keys
    private Object dispatch(int opcode, Object... params) {
        // The key is cast to int before matching, and a key that matches no case falls through to
        // return null.
        int switchKey = (int) ((VV.Iii ^ D.lij())^opcode);
        switch (switchKey) {
            // The connect timeout is 10 s and the read timeout is 15 s. The result is 1 on
            // success, -5 on a connect timeout and -6 on any other failure, so callers test a code
            // instead of catching exceptions.
            case 1219629346:
                try {
                    this.socket = new Socket();
                    this.address = new InetSocketAddress(this.host, this.port);
                    this.socket.connect(this.address, 10000);
                    this.socket.setSoTimeout(15000);
                    this.input = this.socket.getInputStream();
                    this.output = this.socket.getOutputStream();
                } catch (SocketTimeoutException ex) {
                    return -5;
                } catch (Exception ex) {
                    return -6;
                }
                return 1;
            case 1219629362:
                // Mode 5 polls up to 51 times at 300 ms, about 15 s, before giving up with -8. Any
                // result other than 2 from receiveFrame is passed straight back.
                byte[] byteBuffer = new byte[4096];
                int nextLength = this.receiveFrame(byteBuffer, 5);
                if (nextLength != 2) {
                    return nextLength;
                }

                int totalLength = EscPosUtils.findPayloadEnd(byteBuffer);
                byte[] headerTarget = (byte[]) params[0];
                // The frame end must be at least 1 and must fit both the 4096-byte buffer and the
                // caller's array, or the result is -19.
                if (totalLength < 1 || totalLength > byteBuffer.length || totalLength > headerTarget.length) {
                    return -19;
                }
                // The byte at totalLength - 1 is the checksum, compared with xorChecksum over the
                // bytes before it. The frame is copied out even when they differ, and then -10 is
                // returned instead of 2.
                byte calculatedChecksum = EscPosUtils.xorChecksum(byteBuffer, totalLength - 1);
                byte receivedChecksum = byteBuffer[totalLength - 1];
                System.arraycopy(byteBuffer, 0, headerTarget, 0, totalLength);
                return calculatedChecksum != receivedChecksum ? -10 : 2;
            case 1219629378:
                // Mode 4 uses the default polling of up to 2001 checks at 30 ms, and the frame
                // passes only if byte 3 is 6, otherwise -11.
                byte[] ackBuffer = new byte[1024];
                int ackResult = this.receiveFrame(ackBuffer, 4);
                if (ackResult != 2) {
                    return ackResult;
                }

                return ackBuffer[3] != 6 ? -11 : 2;
            case 1219629394:
                byte[] nackBuffer = new byte[1024];
                // Mode 2 polls up to 16 times at 333 ms and rejects 500 or more waiting bytes.
                // Byte 3 must be 4, otherwise the result is -12.
                int nackResult = this.receiveFrame(nackBuffer, 2);
                if (nackResult != 2) {
                    return nackResult;
                }

                return nackBuffer[3] != 4 ? -12 : 2;
            case 1219629410:
                // Mode 3 uses the default polling and the same end, fit and checksum rules as the
                // mode 5 case, returning -19, -10 or 2.
                byte[] packetBuffer = new byte[4096];
                int packetLength = this.receiveFrame(packetBuffer, 3);
                if (packetLength != 2) {
                    return packetLength;
                }

                int payloadEnd = EscPosUtils.findPayloadEnd(packetBuffer);
                byte[] packetTarget = (byte[]) params[0];
                if (payloadEnd < 1 || payloadEnd > packetBuffer.length || payloadEnd > packetTarget.length) {
                    return -19;
                }
                byte xorChecksum = EscPosUtils.xorChecksum(packetBuffer, payloadEnd - 1);
                byte frameChecksum = packetBuffer[payloadEnd - 1];
                System.arraycopy(packetBuffer, 0, packetTarget, 0, payloadEnd);
                return xorChecksum != frameChecksum ? -10 : 2;
            case 1219629426:
                // Each stream and the socket is closed in its own try, so a failure or a null
                // field on one still lets the others close. Each field is nulled in finally, and
                // the case returns true in every path.
                try {
                    this.input.close();
                } catch (Exception ex) {
                } finally {
                    this.input = null;
                }
                try {
                    this.output.close();
                } catch (Exception ex) {
                } finally {
                    this.output = null;
                }
                try {
                    this.socket.close();
                } catch (Exception ex) {
                } finally {
                    this.socket = null;
                }
                return true;
            case 1219629314:
                String host = (String) params[0];
                int port = (int) params[1];
                // Only the endpoint and a fresh EscPosUtils are stored here; the old socket is
                // dropped without being closed, and no connection is made.
                this.socket = null;
                this.address = null;
                this.output = null;
                this.input = null;
                this.parser = new EscPosUtils();
                this.host = host;
                this.port = port;
                return null;
            case 1219629330:
                byte[] data = (byte[]) params[0];
                int length = (int) params[1];
                // Null data or any write failure, including an unopened stream, returns false
                // rather than throwing.
                if (data == null)
                    return false;
                try {
                    this.output.write(data, 0, length);
                    return true;
                } catch (Exception ex) {
                    return false;
                }
            default:
        }
        return null;
    }

    private int receiveFrame(byte[] buffer, int mode) {
        // Default mode polls with retryCount 2000, 30 ms apart, and rejects 4096 or more waiting
        // bytes. Mode 2 changes this to 15, 333 ms and 500, and mode 5 to 50 and 300 ms.
        int nextBytes = 0;
        int retryCount = 2000;
        int delayMs = 30;
        int minExpected = 4096;

        // Adjust parameters based on mode
        if (mode == 2) {
            retryCount = 15;
            delayMs = 333;
            minExpected = 500;
        } else if (mode == 5) {
            retryCount = 50;
            delayMs = 300;
        }

        try {
            boolean isAvailable = true;

            while(isAvailable) {
                nextBytes = this.input.available();
                DebugLog.print(decodeStringE(""), Integer.toString(nextBytes) + decodeStringD("") + Integer.toString(retryCount));
                if (nextBytes <= 0) {
                    // The retry count is checked before it is decremented, so retryCount 50 allows
                    // 51 empty polls: at 50, 49 and so on down to 0.
                    isAvailable = retryCount > 0;
                    --retryCount;
                } else {
                    isAvailable = false;
                }

                // The sleep also follows the poll that found data, so bytes still in transit get
                // one more delay before the read.
                Thread.sleep((long)delayMs);
            }

            // The result is -8 when no bytes ever showed up, and -19 when at least minExpected are
            // already waiting.
            if (nextBytes <= 0) {
                return -8;
            } else if (nextBytes >= minExpected) {
                return -19;
            } else {
                // Math.min keeps the read within the buffer, which matters for the 1024-byte
                // buffers used by modes 2 and 4.
                int total = this.input.read(buffer, 0, Math.min(nextBytes, buffer.length));
                // a frame that arrives in several segments is read on until its ETX and checksum are in
                EscPosUtils.readFrameRest(this.input, buffer, total);
                int sectionLength = EscPosUtils.findPayloadEnd(buffer);

                if (sectionLength == -19 && sectionLength < 6) {
                    return -19;
                } else {
                    // A frame with 21 in byte 3 is reported as -13; any other frame returns 2,
                    // which the callers treat as success.
                    return 21 == buffer[3] ? -13 : 2;
                }
            }
        } catch (InterruptedException ex) {
            // An interrupt and an I/O error, a read timeout included, both report -8, the same as
            // no data.
            return -8;
        } catch (IOException ex) {
            return -8;
        }
    }

    // Decodes an obfuscated string literal
    public static String decodeStringD(String personhoodCert) {
        // Same scheme as the ResponseHolder helpers: the high byte comes from the char XORed with
        // the key, and the low byte from XOR with the byte of VV.Ill at shift 0, 8, 16 or 24.
        char[] array = new char[personhoodCert.length()];

        int keyKrX = D.j1I();

        for(int i = 0; i < personhoodCert.length(); ++i) {
            char character = personhoodCert.charAt(i);
            int shift = i * 8 % 32;
            array[i] = (char)((character ^ keyKrX) & '\uff00' | (VV.Ill >> shift ^ character & 255) & 255);
        }

        return new String(array);
    }

    public static String decodeStringE(String personhoodCert) {
        char[] array = new char[personhoodCert.length()];

        int keyKrX = D.jj1();

        for(int i = 0; i < personhoodCert.length(); ++i) {
            char character = personhoodCert.charAt(i);
            int shift = i * 8 % 32;
            array[i] = (char)((character ^ keyKrX) & '\uff00' | (VV.Il1 >> shift ^ character & 255) & 255);
        }

        return new String(array);
    }

    protected final void setEndpoint(String host, int port) {
        // host and port reach dispatch as params[0] and params[1]; the port is boxed to Integer
        // and unboxed there.
        dispatch(323815, host, port);
    }

    protected final boolean close() {
        // The unboxing cast means a null from dispatch would throw NullPointerException here, as
        // in every wrapper below.
        return (boolean) dispatch(323735);
    }

    protected final boolean write(byte[] data, int length) {
        return (boolean) dispatch(323831, data, length);
    }

    protected final int readAck(byte[] buffer) {
        // buffer travels as params[0], and the receive cases copy the checked frame into it.
        return (int) dispatch(323719, buffer);
    }

    protected final int readHeader() {
        return (int) dispatch(323751);
    }

    protected final int readLength() {
        return (int) dispatch(323767);
    }

    protected final int readStatus() {
        return (int) dispatch(323783);
    }

    protected final int readPacket(byte[] buffer) {
        return (int) dispatch(323799, buffer);
    }
}
