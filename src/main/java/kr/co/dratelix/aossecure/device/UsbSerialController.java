/*
 * Opens a USB serial port on the given connection with 8 data bits, one stop bit and no parity,
 * raises DTR and RTS, and runs a SerialInputOutputManager with 2000 ms timeouts on a new
 * single-thread executor to deliver received data. setListener reaches that manager, so it only
 * has effect between open and close. write goes straight to the port. close stops the manager,
 * lowers DTR and RTS, closes the port and then the connection, nulling each field so open can run
 * again.
 */
package kr.co.dratelix.aossecure.device;

import android.hardware.usb.UsbDeviceConnection;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.util.SerialInputOutputManager;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// USB 시리얼 포트의 연결, 입출력, 해제를 관리합니다.
public class UsbSerialController {
    private UsbDeviceConnection connection;
    private UsbSerialPort port;
    private SerialInputOutputManager ioManager;
    private final static int TIMEOUT_MS = 2000;

    void open(UsbDeviceConnection connection, UsbSerialPort port, int baudRate) throws IOException {
        // A non-null port means an earlier open was not followed by close, so a second open fails
        // here before touching the new port.
        if (this.port != null)
            throw new IOException(decodeOpenMessage(""));
        this.connection = connection;
        this.port = port;
        port.open(connection);
        port.setParameters(baudRate, 8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
        port.setDTR(true);
        port.setRTS(true);
        // close nulls ioManager, so each open after a close builds a fresh manager bound to the
        // port just opened.
        if (ioManager == null) {
            ioManager = new SerialInputOutputManager(port);
            ioManager.setReadTimeout(TIMEOUT_MS);
            ioManager.setWriteTimeout(TIMEOUT_MS);
        }
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(ioManager);
    }

    void close() {
        if (ioManager != null) {
            ioManager.stop();
            ioManager.setListener(null);
            ioManager = null;
        }
        if (port != null) {
            // Failures while lowering the lines or closing the port are swallowed so the
            // connection below still gets closed.
            try {
                port.setDTR(false);
                port.setRTS(false);
            } catch (Exception ignored) {
            }
            try {
                port.close();
            } catch (Exception ignored) {
            }
            port = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }


    void setListener(SerialInputOutputManager.Listener listener) {
        if (ioManager != null)
            ioManager.setListener(listener);
    }

    void write(byte[] data) throws IOException {
        // Writing before open or after close fails here with an IOException rather than on a null
        // port.
        if (port == null)
            throw new IOException(decodeWriteMessage(""));
        port.write(data, TIMEOUT_MS);
    }

    public static String decodeOpenMessage(String input) {
        char[] out = new char[input.length()];
        int key = D.jj1();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // The mask is byte i mod 4 of the constant, lowest byte first: i=0 takes bits 0–7, i=3
            // bits 24–31, and i=4 wraps back to bits 0–7; the output has the input's length.
            int mask = (VV.ii1 >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
        }
        return new String(out);
    }

    public static String decodeWriteMessage(String input) {
        char[] out = new char[input.length()];
        int key = D.j1I();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            int mask = (VV.l1i >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
        }
        return new String(out);
    }

}
