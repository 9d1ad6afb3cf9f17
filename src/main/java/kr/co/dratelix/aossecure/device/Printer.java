/*
 * Sends text to a receipt printer over a USB serial port using ESC/POS bytes. The app-wide
 * singleton keeps the chosen device's name and id, plus the open connection and port. appendLog
 * opens the link on first use, so setDevice must name the device before the first print. Changing
 * the device, or any failed write or open, closes the link, and the next print opens it again.
 */
package kr.co.dratelix.aossecure.device;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

import kr.co.dratelix.aossecure.application.BaseApplication;
import kr.co.dratelix.aossecure.error.StatusRuntimeException;

/**
 * The receipt printer: a USB serial device chosen on the printer tab, driven with ESC/POS.
 */
public class Printer {
    /**
     * ESC @ opens every job, so settings left over from an earlier job are reset before the text.
     */
    private static final byte[] INIT = {0x1B, 0x40};                                     // ESC @
    /**
     * Written after the text so the printed lines move past the cutter before the cut.
     */
    private static final byte[] FEED_AND_CUT = {0x1B, 0x64, 0x03, 0x1D, 0x56, 0x01};     // ESC d 3, GS V 1
    private static final int DEFAULT_BAUD_RATE = 115200;
    /**
     * Write timeout passed to port.write for each print job.
     */
    private static final int TIMEOUT_MS = 2000;

    private static Printer instance;

    /**
     * Empty until setDevice is called; open matches this against the attached USB device names.
     */
    private String deviceName = "";
    private String deviceId = "";
    /**
     * Opened together with port in open() and closed together with it in disconnect(); both are
     * null while no link is open.
     */
    private UsbDeviceConnection connection;
    private UsbSerialPort port;

    public static Printer getInstance() {
        if (instance == null) {
            instance = new Printer();
        }
        return instance;
    }

    /**
     * The printer to use: its USB device name and its id, which is its baud rate when it is a
     * number. Another device closes the open one.
     */
    public void setDevice(String deviceName, String deviceId) {
        // A change in either the name or the id closes the open link, so the next print reopens it
        // with the new device or baud rate; calling again with the same pair keeps it open.
        if (!deviceName.equals(this.deviceName) || !deviceId.equals(this.deviceId)) {
            disconnect();
        }
        this.deviceName = deviceName;
        this.deviceId = deviceId;
    }

    /**
     * Prints the text (EUC-KR), feeds and cuts the paper. A printer that is not attached throws
     * StatusRuntimeException(ERROR); a failed write closes the link and throws IOException.
     */
    public void appendLog(String text) throws IOException {
        // The link is opened lazily, so the first print after setDevice or after a failure pays
        // the cost of probing and opening.
        if (port == null) {
            open();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(INIT);
        out.write(text.getBytes(Charset.forName("EUC-KR")));
        // Adds a newline only when the text lacks one, so the last line is printed before the feed
        // and cut.
        if (!text.endsWith("\n")) {
            out.write('\n');
        }
        out.write(FEED_AND_CUT);
        try {
            port.write(out.toByteArray(), TIMEOUT_MS);
        } catch (IOException e) {
            // Dropping the port here means the next appendLog probes and opens the device again
            // instead of reusing a broken link.
            disconnect();
            throw e;
        }
    }

    public void disconnect() {
        if (port != null) {
            try {
                // A failed close is ignored so the USB connection below is still released.
                port.close();
            } catch (IOException ignored) {
            }
            port = null;
        }
        if (connection != null) {
            connection.close();
            connection = null;
        }
    }

    private void open() throws IOException {
        UsbManager usbManager = (UsbManager) BaseApplication.Companion.getInstance().getSystemService(Context.USB_SERVICE);
        UsbSerialDriver driver = null;
        // Goes through every USB serial driver the default prober finds and keeps the first whose
        // device name equals the one from setDevice.
        for (UsbSerialDriver candidate : UsbSerialProber.getDefaultProber().findAllDrivers(usbManager)) {
            if (candidate.getDevice().getDeviceName().equals(deviceName)) {
                driver = candidate;
                break;
            }
        }
        if (driver == null) {
            // No matching device means the printer is not attached; callers receive the ERROR code
            // and its message.
            throw new StatusRuntimeException(ResCode.ERROR);
        }
        connection = usbManager.openDevice(driver.getDevice());
        if (connection == null) {
            // openDevice returns null when the app lacks USB permission for the device; port is
            // still null, so the next print tries again.
            throw new SecurityException("User has not given permission");
        }
        // Uses the first port of the device.
        port = driver.getPorts().get(0);
        // The id counts as a baud rate only when it is all digits: "9600" gives 9600, while "" or
        // "abc" gives 115200.
        int baudRate = !TextUtils.isEmpty(deviceId) && TextUtils.isDigitsOnly(deviceId) ? Integer.parseInt(deviceId) : DEFAULT_BAUD_RATE;
        try {
            port.open(connection);
            port.setParameters(baudRate, UsbSerialPort.DATABITS_8, UsbSerialPort.STOPBITS_1, UsbSerialPort.PARITY_NONE);
        } catch (IOException e) {
            // Closes the connection opened above so a half-open link is not left behind.
            disconnect();
            throw e;
        }
    }

    public enum ResCode {
        ERROR("101", "프린터를 찾지 못했습니다.\n프린터 연결상태를 확인해주세요."),
        PRINT_ERROR("102", "출력에 실패하였습니다.\n프린터 상태를 확인해주세요.");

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

        public String getMessage() {
            return desc;
        }
    }
}
