package kr.co.dratelix.aossecure.device;

import java.io.IOException;

/**
 * A CAT terminal reached over TCP. It speaks the frames of the IC reader (STX, length, command,
 * FS, data, ETX, LRC = XOR of the bytes after STX through ETX); replies go to the listener given
 * to connect, and a failure to its onRunError.
 */
public class Cat {

    /** Command byte of the merchant-information request. */
    public static final byte MERCHANT_INFO = (byte) 0xC1;

    private static Cat instance;

    private TcpClient client;
    private TcpClient.CatListener listener;

    public static synchronized Cat getInstance() {
        if (instance == null) {
            instance = new Cat();
        }
        return instance;
    }

    public synchronized void connect(String ip, int port, TcpClient.CatListener listener) {
        disconnect();
        this.listener = listener;
        TcpClient tcpClient = new TcpClient();
        try {
            tcpClient.connect(ip, port, listener);
            client = tcpClient;
        } catch (Exception e) {
            listener.onRunError(e);
        }
    }

    /** Asks the terminal for its merchant data; the reply frame comes to the listener. */
    public synchronized void requestMerchantInfo() {
        if (client == null) {
            if (listener != null) {
                listener.onRunError(new IOException(ResCode.RES_ERR_NOT_CONNECTED.getDesc()));
            }
            return;
        }
        try {
            client.write(frame(MERCHANT_INFO));
        } catch (IOException e) {
            listener.onRunError(e);
        }
    }

    public synchronized void disconnect() {
        if (client != null) {
            client.close();
            client = null;
        }
    }

    /** A frame without data: STX, length (total - 4), command, FS, ETX, LRC. */
    static byte[] frame(byte command) {
        byte[] frame = {0x02, 0x00, 0x03, command, 0x1C, 0x03, 0x00};
        for (int i = 1; i < frame.length - 1; i++) {
            frame[frame.length - 1] ^= frame[i];
        }
        return frame;
    }

    public enum ResCode {
        RES_OK("00", "정상"),
        RES_ERR_NOT_CONNECTED("101", "CAT 단말기 연결 정보가 없습니다."),
        RES_ERR_DEFAULT("999", "알 수 없는 오류");

        String code;
        String desc;

        ResCode(String code, String desc) {
            this.code = code;
            this.desc = desc;
        }

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }
    }
}
