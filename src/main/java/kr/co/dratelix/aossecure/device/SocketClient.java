/*
 * Connects to a device over TCP, keeps the socket's output stream for write, and starts a thread
 * running readLoop, which hands each received chunk to the listener until end of stream or an I/O
 * error. close interrupts that thread, closes the socket and drops the listener; it uses
 * readThread without a null check, so connect must run first.
 */
package kr.co.dratelix.aossecure.device;

import android.support.v4.soft.D;

import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Arrays;

// 소켓으로 연결된 기기와 데이터를 주고받으며, 수신은 별도 스레드에서 처리합니다.
public class SocketClient {
    final String tag = D.I1j("781");
    private Socket socket;
    public OutputStream outputStream;
    public SocketListener listener;
    Thread readThread;

    void connect(String ip, int port, SocketListener listener) throws Exception {
        this.listener = listener;
        this.socket = new Socket(ip, port);
        outputStream = this.socket.getOutputStream();
        readThread = new Thread(this::readLoop);
        readThread.start();
    }

    private void readLoop() {
        try {
            byte[] buf = new byte[1024];
            while (socket != null) {
                // read blocks until bytes arrive and returns -1 at end of stream; closing the
                // socket from close makes a blocked read throw, which ends the loop through the
                // catch.
                int n = socket.getInputStream().read(buf);
                if (n < 0) {
                    break; // the device closed the connection
                }
                new StringBuilder().append(D.IlI("782")).append(n);
                // The copy holds exactly n bytes (5 bytes read gives a 5-byte array) and is apart
                // from buf, which the next read overwrites.
                listener.onNewData(Arrays.copyOf(buf, n));
                new String(buf, 0, n);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    void close() {
        readThread.interrupt();
        if (socket != null) {
            try {
                socket.close();
                socket = null;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        listener = null;
    }

    void write(byte[] buf) throws IOException {
        if (outputStream != null)
            outputStream.write(buf);
    }

    public interface SocketListener {
        void onNewData(byte[] data);
        void onRunError(Exception e);
    }
}
