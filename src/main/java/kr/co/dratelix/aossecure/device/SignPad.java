/*
 * Drives a serial signature pad by building command frames, each with a length field and an XOR
 * checksum, and sending them either through DeviceBridge when it is enabled or over a USB serial
 * port opened with the usb-serial driver library. One shared instance holds all connection state.
 * In direct mode, connect finds the USB driver whose device name matches and opens its port. Each
 * send method fills the shared buffer, stamps length and checksum, copies the exact frame into
 * lastFrame, zeroes the buffer, writes lastFrame and zeroes it again. Replies reach callers
 * through the listener or callback installed by startListening and can be checked with
 * isExpectedHeader and isFrameComplete. disconnect closes the port and clears all state, including
 * the UsbManager.
 */
package kr.co.dratelix.aossecure.device;

import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kr.co.dratelix.aossecure.error.StatusRuntimeException;
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil;
import kr.co.dratelix.aossecure.util.DeviceBridge;

public class SignPad {
    private static final String CLASS_NAME = SignPad.class.getName();
    //싱글턴
    private static SignPad instance;

    /**
     * Each of these six-byte frames has a two-byte length of 2 and ends in the byte the
     * xorChecksum rule gives for its middle bytes, e.g. 0x00^0x02^0x06^0x03 = 0x07 for
     * HEADER_EXPECTED.
     */
    public static final byte[] HEADER_EXPECTED = {0x02, 0x00, 0x02, 0x06, 0x03, 0x07};
    public static final byte[] HEADER_15 = {0x02, 0x00, 0x02, 0x15, 0x03, 0x14};
    public static final byte[] HEADER_1B = {0x02, 0x00, 0x02, 0x1B, 0x03, 0x1A};
    public static final byte[] HEADER_04 = {0x02, 0x00, 0x02, 0x04, 0x03, 0x05};

    private static final byte[] TEMPLATE_A = { 0x46, 0x36, 0x30, 0x2C, 0x30, 0x30, 0x30, (byte) 0xBF, (byte) 0xF8, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20 };
    private static final byte[] TEMPLATE_B = { (byte) 0xBC, (byte) 0xAD, (byte) 0xB8, (byte) 0xED, (byte) 0xC7, (byte) 0xD8, (byte) 0xC1, (byte) 0xD6, (byte) 0xBC, (byte) 0xBC, (byte) 0xBF, (byte) 0xE4, 0x2E, 0x20, 0x20, 0x20 };
    private static final byte[] TEMPLATE_C = { (byte) 0xB0, (byte) 0xA8, (byte) 0xBB, (byte) 0xE7, (byte) 0xC7, (byte) 0xD5, (byte) 0xB4, (byte) 0xCF, (byte) 0xB4, (byte) 0xD9, 0x2E, 0x20, 0x20, 0x20, 0x20, 0x20 };
    private static final byte[] TEMPLATE_D = { 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x20, 0x03, (byte) 0x97 };

    /**
     * Exact-size copy of the frame being sent; it is non-null from its creation in a send method
     * until the clearLastFrame after sendBuffer, and it stays set if sendBuffer throws, because
     * that later clear is then skipped.
     */
    public byte[] lastFrame;
    /**
     * Shared scratch area that every send method builds its frame in, so a frame must fit in 1024
     * bytes (a longer one makes an array copy or store throw) and two frames must not be built at
     * the same time.
     */
    public byte[] buffer = new byte[1024];
    //전역변수
    private DeviceInfo3 config = null;
    /**
     * Driver whose device name matched in the last direct connect; bridge mode leaves it unchanged
     * and resetState sets it to null.
     */
    private UsbSerialDriver driver = null;
    /**
     * Must be supplied through setUsbManager before a direct USB connect, because the driver probe
     * and openDevice both use it; resetState sets it back to null.
     */
    private UsbManager usbManager = null;

    private UsbSerialController serialManager;
    private UsbDeviceConnection connection;
    Function2<byte[], Integer, Unit> serialCallback;

    /**
     * Gives 14 digits of local time: four for the year, then two each for month, day, hour in
     * 24-hour form, minute and second.
     */
    public static String currentTimestamp() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(System.currentTimeMillis()));
    }

    /**
     * Created on the first call; every caller then shares this one instance and therefore its
     * buffer, lastFrame and connection.
     */
    public static SignPad getInstance() {
        if (instance == null) {
            instance = new SignPad();
        }
        return instance;
    }

    /**
     * Linear search over the codes; an unknown or null code falls through to RES_ERR_DEFAULT,
     * since equals(null) is false.
     */
    public static ResCode fromResponseCode(String respCode) {
        for (ResCode e : ResCode.values()) {
            if (e.getCode().equals(respCode)) {
                return e;
            }
        }
        return ResCode.RES_ERR_DEFAULT;
    }

    /**
     * 시리얼 통신 전후 데이터 버퍼를 초기화
     */
    public void clearBuffer() {
        // Zeroes all 1024 bytes so the previous frame does not stay in the shared buffer.
        Arrays.fill(buffer, (byte) 0);
        System.gc();
        System.gc();
        System.gc();
    }

    /**
     * 송신용 버퍼 초기화
     */
    public void clearLastFrame() {
        // A null lastFrame is left alone, so a second call in a row does nothing.
        if (lastFrame != null) {
            Arrays.fill(lastFrame, (byte) 0);
            System.gc();
            System.gc();
            System.gc();
            lastFrame = null;
        }
    }

    /**
     * 단말기 연결 및 상태 초기화
     *
     * @throws IOException
     */
    public void connect(String deviceName, String baudrate, String vendorId, String productId, String productName) throws IOException, StatusRuntimeException {
        //브리지 연결
        if (DeviceBridge.INSTANCE.isEnabled()) {
            // Bridge mode only records the config; the open and close below is a probe whose
            // failures are printed and swallowed, so connect returns normally even if the bridge
            // could not open.
            config = DeviceInfo3.Factory.create(deviceName, baudrate, vendorId, productId, productName);

            try {
                DeviceBridge.INSTANCE.open(deviceName, baudrate);
                DeviceBridge.INSTANCE.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //USB 시리얼 직접 연결
        else {
            // Only direct mode checks name and baud rate; empty values fail before any probing.
            if (TextUtils.isEmpty(deviceName) || TextUtils.isEmpty(baudrate)) {
                throw new StatusRuntimeException(ResCode.RES_ERR_SIGN_PAD_NOT_FOUND);
            }

            config = DeviceInfo3.Factory.create(deviceName, baudrate, vendorId, productId, productName);

            // Probes every attached USB device the library recognises, through usbManager.
            final List<UsbSerialDriver> availableDrivers = UsbSerialProber
                    .getDefaultProber().findAllDrivers(usbManager);

            StringBuilder strAvaDriver = new StringBuilder();
            strAvaDriver.append("{");
            this.driver = null; // the driver of an earlier connect is not this device's
            for (UsbSerialDriver d : availableDrivers) {
                // The builder starts with a lone brace, so a comma is added only once an entry has
                // been written.
                if (strAvaDriver.length() > 1) {
                    strAvaDriver.append(",");
                }
                strAvaDriver.append(String.format("{\"vendorId\":\"%s\", \"deviceName\":\"%s\", \"productId\":\"%s\", \"productName\":\"%s\"}", String.valueOf(d.getDevice().getVendorId()), d.getDevice().getDeviceName(), String.valueOf(d.getDevice().getProductId()), d.getDevice().getProductName()));
                // Drivers are matched by device name alone and the loop stops at the first match,
                // so the JSON list is complete only when nothing matched, which is the only case
                // where it gets logged.
                if (d.getDevice().getDeviceName().equals(config.getDeviceName())) {
                    this.driver = d;
                    break;
                }
            }
            strAvaDriver.append("}");

            // On no match, the analytics event carries the requested parameters and every driver
            // seen, then the not-found code is thrown.
            if (this.driver == null) {
                FirebaseAnalyticsUtil.getInstance().logEventFull(
                        FirebaseAnalyticsUtil.STATE.METHOD.SIGN_PAD_CONNECT_FAILED,
                        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.SIGN_PAD_CONNECT_FAILED.toString(), "usbDevice is null"),
                        String.format("dnm=%s, brt=%s, vid=%s, pid=%s, pnm=%s", deviceName, baudrate, vendorId, productId, productName),
                        String.format("avaDriver=%s", strAvaDriver.toString()),
                        null, true
                );
                throw new StatusRuntimeException(ResCode.RES_ERR_SIGN_PAD_NOT_FOUND);
            }

            // A repeated connect closes the previous serial controller and USB connection before
            // opening new ones.
            if (this.serialManager != null) {
                //중복연결시 기존꺼 파기
                this.serialManager.close();
                this.serialManager = null;
            }

            this.serialManager = new UsbSerialController();

            if (this.connection != null) {
                this.connection.close();
            }
            // openDevice returns null when the app lacks permission for the device, which becomes
            // the SecurityException below.
            this.connection = this.usbManager.openDevice(this.driver.getDevice());

            if (this.connection == null) {
                FirebaseAnalyticsUtil.getInstance().logEventFull(
                        FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_CONNECT_FAILED,
                        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_CONNECT_FAILED.toString(), "usbConnection is null"),
                        String.format("productName=%s", productName),
                        String.format("dnm=%s, brt=%s, vid=%s, pid=%s, pnm=%s", deviceName, baudrate, vendorId, productId, productName),
                        null, true
                );
                throw new SecurityException("User has not given permission");
            }

            // The driver's first port is opened; a baud rate that is not a decimal integer makes
            // parseInt throw NumberFormatException here.
            this.serialManager.open(this.connection, this.driver.getPorts().get(0), Integer.parseInt(config.getBaudrate()));
        }
    }

    /**
     * Afterwards usbManager is null as well, so setUsbManager must be called again before the next
     * direct connect.
     */
    public void disconnect() {
        Logger.i("disConnect call");
        if (this.serialManager != null) {
            this.serialManager.close();
        }
        if (this.connection != null) {
            this.connection.close();
        }
        resetState();
    }

    // CMD 0xA4 프레임 전송 (랜덤키 포함)
    public void sendSignWithKey(String[] message, int length, int timeout, String randomKey) throws IOException, StatusRuntimeException {
        // CMD : 0xA4
        final byte cmd = (byte) 0xA4;
        int idx = 0;

        // STX
        buffer[idx++] = ControlChars.STX;
        // LEN-H
        buffer[idx++] = 0x0;
        // LEN-L
        buffer[idx++] = 0x0;
        // CMD
        buffer[idx++] = cmd;

        // The EUC-KR bytes of the random key come right after the command byte, followed by FS and
        // two fixed bytes.
        System.arraycopy(randomKey.getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, randomKey.length());
        idx += randomKey.length();
        buffer[idx++] = ControlChars.FS;
        buffer[idx++] = 0x30;
        buffer[idx++] = 0x30;

        // Fixed 16-byte field placed before the length digits.
        byte[] signPadIdBuf = new byte[]{0x37, 0x41, 0x44, 0x33, 0x45, 0x31, 0x31, 0x45, 0x34, 0x41, 0x30, 0x31, 0x33, 0x44, 0x30, 0x46};
        System.arraycopy(signPadIdBuf, 0, buffer, idx, signPadIdBuf.length);
        idx += signPadIdBuf.length;
        // length is sent as two ASCII digits from its last two decimal places: 7 gives '0','7' and
        // 125 gives '2','5'.
        buffer[idx++] = String.valueOf((length / 10) % 10).getBytes()[0];
        buffer[idx++] = String.valueOf(length % 10).getBytes()[0];
        // message needs at least four entries; each is EUC-KR encoded and followed by FS, so this
        // frame carries four FS-terminated fields.
        System.arraycopy(message[0].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[0].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[0].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;
        System.arraycopy(message[1].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[1].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[1].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;
        System.arraycopy(message[2].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[2].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[2].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;
        System.arraycopy(message[3].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[3].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[3].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;

        // timeout uses the same two-digit form as length.
        buffer[idx++] = String.valueOf((timeout / 10) % 10).getBytes()[0];
        buffer[idx++] = String.valueOf(timeout % 10).getBytes()[0];
        // ETX
        buffer[idx++] = ControlChars.ETX;
        // CHK (1 Byte)
        buffer[idx++] = 0x00;

        // set length
        setFrameLength(idx, buffer);
        // XOR 체크섬 계산
        buffer[idx - 1] = xorChecksum(buffer, idx - 2);

        //버퍼 쓰기 전 초기화
        clearLastFrame();

        // lastFrame gets only the idx bytes of this frame, so the write sends none of the trailing
        // zeros of the 1024-byte buffer.
        lastFrame = new byte[idx];
        System.arraycopy(buffer, 0, lastFrame, 0, idx);

        //송신 프레임 복사 후 버퍼 초기화
        clearBuffer();

        this.sendBuffer();
        //SignPad send 후 lastFrame 초기화
        clearLastFrame();
    }

    /**
     * Stores idx minus four as a big-endian 16-bit count in bytes 1 and 2; for the 6-byte cancel
     * frame that is 2, giving 0x00 0x02, and the 0xFF masks keep one byte per slot.
     */
    public void setFrameLength(int idx, byte[] data) {
        int len = idx - 4;
        data[1] = (byte) ((len >> 8) & 0xFF);
        data[2] = (byte) (len & 0xFF);
    }

    public UsbSerialController getSerialManager() {
        return serialManager;
    }

    public UsbDeviceConnection getConnection() {
        return connection;
    }

    public UsbManager getUsbManager() {
        return usbManager;
    }

    public UsbSerialDriver getDriver() {
        return driver;
    }

    /**
     * index is the number of bytes received; the frame counts as complete when the byte before the
     * last, the slot ETX takes ahead of the checksum, is 0x03, and only that position is checked.
     */
    boolean isFrameComplete(byte[] buffer, int index) {
        return (buffer != null && index > 2 && buffer[index - 2] == 0x03);  // 프레임 끝은 0x03 (ETX)
    }

    /**
     * Closes nothing itself; disconnect closes the controller and connection before calling it, so
     * calling this alone only drops the references.
     */
    public void resetState() {
        config = null;
        driver = null;
        usbManager = null;
        serialManager = null;
        connection = null;
        clearBuffer();
        clearLastFrame();
    }

    /**
     * Copies the first six bytes, so a buffer shorter than six throws; the match is exact,
     * checksum byte included, and a null buffer gives false.
     */
    public boolean isExpectedHeader(byte[] readBuffer) {
        if (readBuffer != null) {
            byte[] header6F = new byte[6];
            System.arraycopy(readBuffer, 0, header6F, 0, 6);
            return Arrays.equals(HEADER_EXPECTED, header6F);
        }
        return false;
    }

    /**
     * CMD 0xA0 프레임 전송
     */
    public void sendStatusQuery() throws IOException, StatusRuntimeException {
        // Frame: STX, length, 0xA0, two fixed data bytes, ETX, checksum; idx ends at 8, so the
        // length field holds 4.
        int idx = 0;
        buffer[idx++] = ControlChars.STX;
        buffer[idx++] = 0x00;
        buffer[idx++] = 0x00;

        buffer[idx++] = (byte) 0xA0;

        buffer[idx++] = 0x31;
        buffer[idx++] = 0x39;
        buffer[idx++] = ControlChars.ETX;
        // CHK (1 Byte)
        buffer[idx++] = 0x00;

        setFrameLength(idx, buffer);
        buffer[idx - 1] = xorChecksum(buffer, idx - 2);

        //버퍼 쓰기 전 초기화
        clearLastFrame();

        lastFrame = new byte[idx];
        System.arraycopy(buffer, 0, lastFrame, 0, idx);

        //송신 프레임 복사 후 버퍼 초기화
        clearBuffer();

        this.sendBuffer();
        //SignPad send 후 lastFrame 초기화
        clearLastFrame();
    }

    /**
     * CMD 0xA3 프레임 전송
     */
    public void sendSignData(String[] message, int length, int timeout) throws IOException, StatusRuntimeException {
        // CMD : 0xA3
        final byte cmd = (byte) 0xA3;
        int idx = 0;
        // STX
        buffer[idx++] = ControlChars.STX;
        // LEN-H
        buffer[idx++] = 0x0;
        // LEN-L
        buffer[idx++] = 0x0;
        // CMD
        buffer[idx++] = cmd;

        // In this command a fixed byte precedes the two length digits, where 0xA4 puts the key and
        // the fixed 16-byte field instead.
        buffer[idx++] = 0x30;
        buffer[idx++] = String.valueOf((length / 10) % 10).getBytes()[0];
        buffer[idx++] = String.valueOf(length % 10).getBytes()[0];
        System.arraycopy(message[0].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[0].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[0].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;
        System.arraycopy(message[1].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[1].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[1].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;
        System.arraycopy(message[2].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[2].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[2].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;
        System.arraycopy(message[3].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[3].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[3].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;

        buffer[idx++] = String.valueOf((timeout / 10) % 10).getBytes()[0];
        buffer[idx++] = String.valueOf(timeout % 10).getBytes()[0];
        // ETX
        buffer[idx++] = ControlChars.ETX;
        // CHK (1 Byte)
        buffer[idx++] = 0x00;

        // set length
        setFrameLength(idx, buffer);

        // XOR 체크섬 계산
        buffer[idx - 1] = xorChecksum(buffer, idx - 2);

        //버퍼 쓰기 전 초기화
        clearLastFrame();

        lastFrame = new byte[idx];
        System.arraycopy(buffer, 0, lastFrame, 0, idx);

        //송신 프레임 복사 후 버퍼 초기화
        clearBuffer();

        this.sendBuffer();
        //SignPad send 후 lastFrame 초기화
        clearLastFrame();
    }

    /**
     * Write failures are printed and thrown on to the senders. In direct USB mode serialManager
     * must exist, so connect has to have succeeded first.
     */
    void sendBuffer() throws IOException {
        try {
            // The bridge state at send time, not at connect time, chooses the path, so enabling or
            // disabling DeviceBridge after connect changes where frames go.
            if (DeviceBridge.INSTANCE.isEnabled()) {
                DeviceBridge.INSTANCE.send(lastFrame);
            } else {
                serialManager.write(lastFrame);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * CMD 0xA1 프레임 전송
     */
    public void sendApprovalRequest(String[] message) throws IOException, StatusRuntimeException {
        int idx = 0;
        buffer[idx++] = ControlChars.STX;
        buffer[idx++] = 0x00;
        buffer[idx++] = 0x00;

        buffer[idx++] = (byte) 0xA1;

        buffer[idx++] = 0x30;
        buffer[idx++] = 0x30;

        // Fixed 16-byte field sent before the four message fields.
        byte[] tmpId = new byte[]{0x42, 0x31, 0x32, 0x33, 0x34, 0x35, 0x36, 0x37, 0x38, 0x39, 0x30, 0x41, 0x42, 0x43, 0x44, 0x45};
        System.arraycopy(tmpId, 0, buffer, idx, tmpId.length);
        idx += tmpId.length;

        System.arraycopy(message[0].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[0].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[0].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;
        System.arraycopy(message[1].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[1].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[1].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;
        System.arraycopy(message[2].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[2].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[2].getBytes(Charset.forName("EUC-KR")).length;
        // 분할구분자 - FS
        buffer[idx++] = ControlChars.FS;

        // Unlike 0xA3 and 0xA4, the last field here has no FS after it; ETX follows directly.
        System.arraycopy(message[3].getBytes(Charset.forName("EUC-KR")), 0, buffer, idx, message[3].getBytes(Charset.forName("EUC-KR")).length);
        idx += message[3].getBytes(Charset.forName("EUC-KR")).length;

        buffer[idx++] = ControlChars.ETX;
        // CHK (1 Byte)
        buffer[idx++] = 0x00;

        // set length
        setFrameLength(idx, buffer);
        buffer[idx - 1] = xorChecksum(buffer, idx - 2);

        //버퍼 쓰기 전 초기화
        clearLastFrame();

        lastFrame = new byte[idx];
        System.arraycopy(buffer, 0, lastFrame, 0, idx);

        //송신 프레임 복사 후 버퍼 초기화
        clearBuffer();

        this.sendBuffer();
        //SignPad send 후 lastFrame 초기화
        clearLastFrame();
    }


    /**
     * Smallest frame: STX, 0x00 0x02, 0xA2, ETX, checksum; worked through, 0x00^0x02^0xA2^0x03 =
     * 0xA3, so the bytes sent are 02 00 02 A2 03 A3.
     */
    public void sendCancel() throws IOException, StatusRuntimeException {
        int idx = 0;
        buffer[idx++] = ControlChars.STX;
        buffer[idx++] = 0x00;
        buffer[idx++] = 0x00;

        buffer[idx++] = (byte) 0xA2;

        buffer[idx++] = ControlChars.ETX;
        // CHK (1 Byte)
        buffer[idx++] = 0x00;

        setFrameLength(idx, buffer);
        buffer[idx - 1] = xorChecksum(buffer, idx - 2);

        //버퍼 쓰기 전 초기화
        clearLastFrame();

        lastFrame = new byte[idx];
        System.arraycopy(buffer, 0, lastFrame, 0, idx);

        //송신 프레임 복사 후 버퍼 초기화
        clearBuffer();

        this.sendBuffer();
        //SignPad send 후 lastFrame 초기화
        clearLastFrame();
    }

    /**
     * In direct mode the listener is attached only if connect has already created the controller;
     * otherwise nothing happens, so listening has to start after connect.
     */
    public void startListening(SerialInputOutputManager.Listener listener, Function2<byte[], Integer, Unit> callBackSerial) {
        if (DeviceBridge.INSTANCE.isEnabled()) {
            DeviceBridge.INSTANCE.setCallback(callBackSerial);
        } else {
            if (serialManager != null) {
                serialManager.setListener(listener);
            }
        }
    }

    public void setUsbManager(UsbManager usbManager) {
        this.usbManager = usbManager;
    }

    /**
     * The answer is the pad's ACK, as isExpectedHeader decides.
     */
    public boolean isValidResponse(byte[] readBuffer) {
        return isExpectedHeader(readBuffer);
    }

    /**
     * Same as disconnect, ending with all state cleared.
     */
    public void release() {
        disconnect();
    }

    /**
     * The serial link, or null before connect has opened one.
     */
    public UsbSerialController getController() {
        return serialManager;
    }

    /**
     * The USB device of the connected pad, or null when none is connected over USB.
     */
    public UsbDevice getConnectedDevice() {
        // driver is only set by a direct connect and is cleared by resetState.
        return driver != null ? driver.getDevice() : null;
    }

    /**
     * Ends the keypad or sign screen on the pad.
     */
    public void cancelInput() throws IOException, StatusRuntimeException {
        // Sends the same 0xA2 frame as sendCancel.
        sendCancel();
    }

    // STX 다음 바이트부터 idx 개 바이트의 XOR
    private byte xorChecksum(byte[] data, int idx) {
        // Starts from zero, so idx 0 gives 0x00; data must hold at least idx+1 bytes, because
        // index 0 (STX) is skipped.
        byte xor = 0x00;
        for (int i = 0; i < idx; i++) {
            xor ^= data[i + 1];
        }
        return xor;
    }

    /**
     * Two uppercase hex digits per byte, with & 0xff stopping sign extension: {0x0A, (byte) 0xFF}
     * gives 0AFF.
     */
    private String toHexString(byte[] bytes) {
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            buffer.append(String.format("%02X", bytes[i] & 0xff));
        }
        return buffer.toString();
    }

    /**
     * Codes are compared as exact strings by fromResponseCode, so "00" matches RES_OK but "0" does
     * not; desc holds the Korean message shown for each code.
     */
    public enum ResCode {
        RES_OK("00", "정상"),
        RES_ERR_SIGNPAD_INIT_FAIL("101", "서명패드 초기화 실패 오류"),
        RES_ERR_SIGNPAD_READ("104", "서명패드 읽기 오류"),
        RES_ERR_SIGNPAD_TIME_OUT("105", "Timeout"),
        RES_ERR_SIGN_PAD_NOT_FOUND("106", "서명패드 연결정보가 없습니다.\n서명패드 연결상태를 확인해주세요."),


        RES_ERR_SIGN_PAD_VERIFY_FAIL("107", "입력값이 올바르지 않습니다.\n거래를 다시 진행해주세요."),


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

    /**
     * Frame delimiters used by every send method: STX opens a frame, FS ends or separates fields,
     * and ETX closes it ahead of the checksum byte.
     */
    public class ControlChars {
        public static final byte STX = 0x02;         // 전문 시작 식별자
        public static final byte FS = 0x1C;       // File Separator. Tag
        public static final byte ETX = 0x03;        // 전문 끝 식별자
    }
}
