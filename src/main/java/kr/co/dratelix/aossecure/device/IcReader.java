/*
 * Drives an IC card reader over USB serial, or through DeviceBridge when bridge mode is on, by
 * building byte commands and writing them out. connect picks the transport, probes the USB drivers
 * and opens the matched device's first port; disconnect closes it and reset drops all the state.
 * Most senders lay a frame into the shared buffer (STX, a two-byte length, a business code, fixed
 * or variable fields, FS and ETX, then an XOR LRC), copy exactly that many bytes into packet, zero
 * the buffer, call transmit, then zero the packet. Incoming data goes to the listener or callback
 * passed to setSerialCallbacks, and isSuccessResponse reads the result field of an answer. ResCode
 * maps result codes to display text.
 */
package kr.co.dratelix.aossecure.device;

import android.content.Context;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;
import android.text.TextUtils;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;
import com.hoho.android.usbserial.util.SerialInputOutputManager;
import com.orhanobut.logger.Logger;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kr.co.dratelix.aossecure.application.BaseApplication;
import kr.co.dratelix.aossecure.error.StatusRuntimeException;
import kr.co.dratelix.aossecure.util.DeviceBridge;
import kr.co.dratelix.aossecure.util.FirebaseAnalyticsUtil;
import kr.co.dratelix.aossecure.util.StringUtil;
import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;
import model.ChainAuthResult;

public class IcReader {
    private static final String TAG = "kr.co.dratelix.aossecure.device.IcReader";

    /**
     * Created when the class loads; being public and non-final it can be reassigned, and
     * getInstance recreates it only when it has been set to null.
     */
    public static IcReader instance = new IcReader();
    /**
     * Scratch area that every framed sender writes from index 0. Its 1024 bytes cap a frame, so
     * variable fields too long to fit make the build throw an index exception before anything is
     * sent.
     */
    public byte[] buffer = new byte[1024];
    /**
     * The frame transmit writes: a fresh exact-length copy of buffer for framed sends, or the
     * caller's own array after sendPacket. clearPacket zeroes whatever array it points to and then
     * sets it to null.
     */
    public byte[] packet;
    /**
     * Built by connect from its string arguments; connect reads the device name and baud rate back
     * from it, and reset sets it to null.
     */
    private DeviceInfo3 readerConfig = null;

    /**
     * Driver whose device name matched in the last non-bridge connect; null before a match and
     * after reset.
     */
    private UsbSerialDriver serialDriver = null;
    private UsbManager usbManager = null;
    private UsbSerialController serialIoManager;
    private UsbDeviceConnection deviceConnection;

    /**
     * XOR of sendPacket[1] through sendPacket[len], so the STX at index 0 is skipped. Senders pass
     * length - 2, which covers the length bytes through ETX and leaves out the LRC slot itself.
     * Example for the status frame 02 00 03 A1 1C 03: 00^03=03, ^A1=A2, ^1C=BE, ^03=BD, so the LRC
     * is 0xBD.
     */
    private byte calcLrc(byte[] sendPacket, int len) {
        byte result = 0x00;
        for (int i = 0; i < len; i++) {
            result = (byte) (result ^ sendPacket[i + 1]);
        }

        return result;
    }
    /**
     * Fourteen characters, yyyyMMddHHmmss in the default time zone, which is exactly the 14 bytes
     * the date fields copy; a new formatter is built on each call.
     */
    public static String getCurrentDate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        return formatter.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Single instance shared by all callers, so two sends must not use its buffer and packet at
     * once.
     */
    public static IcReader getInstance() {
        if (instance == null) {
            instance = new IcReader();
        }
        return instance;
    }

    /**
     * Linear search over the enum constants by code string; the first exact match wins, and the
     * listed codes are all distinct. A null or unknown code, such as "35", falls through to
     * RES_ERR_DEFAULT ("999").
     */
    public static ResCode resCodeOf(String readerResCode) {
        for (ResCode resCode : ResCode.values()) {
            if (resCode.getCode().equals(readerResCode)) {
                return resCode;
            }
        }
        return ResCode.RES_ERR_DEFAULT;
    }
    public DeviceInfo3 getReaderConfig() {
        return readerConfig;
    }

    /**
     * Turns each pair of hex characters into one byte, high nibble first: "1C03" gives 0x1C and
     * 0x03, since '1' is 1, shifted to 16, plus 'C' as 12 gives 28 = 0x1C. An odd-length string
     * makes charAt(i + 1) throw StringIndexOutOfBoundsException on the last character, and null
     * throws NullPointerException.
     */
    public static byte[] hexToBytes(String hex) {
        int len = hex.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4)
                    + Character.digit(hex.charAt(i+1), 16));
        }
        return data;
    }
    /**
     * Only drops references and zeroes buffer and packet; it does not close the controller or
     * connection, which disconnect does before calling this. usbManager is cleared too, so
     * setUsbManager must run again before a later non-bridge connect.
     */
    public void reset() {
        readerConfig = null;
        serialDriver = null;
        usbManager = null;
        serialIoManager = null;
        deviceConnection = null;

        clearBuffer();
        clearPacket();
    }

    /**
     * Reads the two result bytes of an answer frame whose business code sits at index 3, as in the
     * sent frames; 48 is ASCII '0', so success means the text "00". The offset depends on the
     * code: bytes 6-7 for 0xA8, 5-6 for 0x6A, 4-5 for any other, and 0xAF is never a success. Null
     * gives false; an array shorter than the indexes read throws ArrayIndexOutOfBoundsException.
     */
    public boolean isSuccessResponse(byte[] result) {
        if (result != null) {
            if (result[3] == (byte) 0xAF)
                return false;
            else if (result[3] == (byte) 0xA8) {
                if (result[6] == 48 && result[7] == 48)
                    return true;
                else
                    return false;
            } else if (result[3] == (byte) 0x6A) {
                if (result[5] == 48 && result[6] == 48)
                    return true;
                else
                    return false;
            } else {
                if (result[4] == 48 && result[5] == 48)
                    return true;
                else return false;
            }
        }  else return false;
    }

    /**
     * Status query with business code 0xA3 and no fields: the fixed seven-byte frame 02 00 03 A3
     * 1C 03 followed by its LRC, 00^03^A3^1C^03 = 0xBF, so the length is a constant rather than
     * taken from index.
     */
    public void sendStatusCheck() throws IOException, StatusRuntimeException {
        // A byte is enough here because this frame is seven bytes long; the other senders use int
        // because their frames can run past 127 bytes.
        byte index, length = 7;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA3;       //Business code
        buffer[index++] = 0x1C;	           //FS
        buffer[index++] = 0x03;	      	   //ETX
        //agent tail packet
        buffer[index++] = 0x00;             //DEFAULT LRC
        //data length setting..
        setLength(length, buffer);
        // The length bytes must already be set at this point, because the LRC covers indexes 1 and
        // 2.
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        // Zeroes and drops any frame left over from an earlier send before a new one takes its
        // place.
        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        // The buffer is zeroed as soon as the copy exists, so request data lives only in packet
        // while it is written.
        clearBuffer();

        // transmit writes the packet field, which is why packet has to be assigned first.
        transmit();
        clearPacket();
    }

    /**
     * PayOn trade request, business code 0x6A: kind (1 byte), terminal id (10), amount (9), the
     * current time (14), FS, the card block of any length, FS, ETX and LRC. The frame is 42 + n
     * bytes for an n-byte block, so a 10-byte block gives 52 bytes and a length field of 48. The
     * answer's result sits at bytes 5-6, as isSuccessResponse checks for 0x6A.
     */
    public void sendPayonTrade(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0x6A;       //Business code
        // Fixed-width fields copy exactly that many bytes from the map value: a longer value is
        // cut, a shorter one makes System.arraycopy throw IndexOutOfBoundsException, and a missing
        // key throws NullPointerException. The date in this frame comes from getCurrentDate, not
        // from the map.
        System.arraycopy(reqMapData.get("payon_trade_kind").getBytes(), 0, buffer, index, 1);//payon trade kind
        index += 1;
        System.arraycopy(reqMapData.get("term_id").getBytes(), 0, buffer, index, 10);//단말기번호
        index += 10;
        System.arraycopy(reqMapData.get("tot_amt").getBytes(), 0, buffer, index, 9);//거래금액
        index += 9;
        System.arraycopy(getCurrentDate().getBytes(), 0, buffer, index, 14);        //current date yyyyMMddHHmmss
        index += 14;
        buffer[index++] = 0x1C;//FS
        // The block's width is taken from its String length, which matches its byte count only
        // when every character encodes to one byte in the default charset.
        System.arraycopy(reqMapData.get("payon_card_block").getBytes(), 0, buffer, index, reqMapData.get("payon_card_block").length());//페이온 카드 블록
        index += reqMapData.get("payon_card_block").length();
        buffer[index++] = 0x1C;	        //IC 카드 데이터 포멧 필드 구분자
        buffer[index++] = 0x03;	        //IC 카드 데이터 포멧 종료문자
        //agent tail packet
        buffer[index++] = 0x00;           //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Sends the two bytes ESC @ (0x1B 0x40) raw, with no STX, length or LRC, from a new two-byte
     * packet.
     */
    public void sendPrinterReset() throws IOException {
        byte index = 0;
        buffer[index++] = 0x1B;   //RESET
        buffer[index++] = 0x40;

        packet = new byte[2];
        System.arraycopy(buffer, 0, packet, 0, 2);
        transmit();
        clearPacket();

    }

    /**
     * Writes the caller's array unchanged, with no framing or LRC, and keeps it in packet
     * afterwards; the next send's clearPacket fills that same array with zeros, so a caller that
     * still needs the bytes should pass a copy.
     */
    public void sendPacket(byte[] packet) throws IOException {
        this.packet = packet;
        transmit();
    }

    /**
     * Business code 0x9A with a fixed '0' byte and the current time: 22 bytes in all, length field
     * 18.
     */
    public void sendTerminalDate() throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0x9A;       //Business code
        System.arraycopy("0".getBytes(), 0, buffer, index, 1);
        index += 1;
        System.arraycopy(getCurrentDate().getBytes(), 0, buffer, index, 14);//current date yyyyMMddHHmmss
        index += 14;
        buffer[index++] = 0x1C;	    //FS
        buffer[index++] = 0x03;	    //ETX
        //agent tail packet
        buffer[index++] = 0x00;    //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Same XOR as calcLrc(in, count - 2): in[1] through in[count - 2], leaving out STX and the
     * last byte, which in a frame of count bytes is the LRC slot. A count below 3 runs no loop and
     * gives 0.
     */
    public byte calcLrcSkipTail(byte[] in, int count) {
        byte lrc = 0x0;
        for (int i = 0; i < count - 2; i++) {
            lrc = (byte) (lrc ^ in[i + 1]);
        }

        return lrc;
    }

    /**
     * Status request with business code 0xA1, the same seven-byte shape as sendStatusCheck but
     * with its length counted from index; its LRC works out to 0xBD, as traced at calcLrc.
     */
    public void sendStatus() throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA1;       //BUSINESS CODE
        buffer[index++] = 0x1C;	           //FS
        buffer[index++] = 0x03;	           //ETX
        //agent tail packet
        buffer[index++] = 0x00;             //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        // index - 1 equals length - 1 here, so this is the same LRC slot the other senders fill.
        buffer[index - 1] = calcLrc(buffer, length - 2);    //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();

    }

    /**
     * In bridge mode the write goes through DeviceBridge. Otherwise connect must already have
     * created serialIoManager, or this throws NullPointerException. A failed write is printed and
     * thrown on, so it reaches the callers of the senders through their throws clauses.
     */
    public void transmit() throws IOException {
        byte[] lTestData = hexToBytes("020025A030304A4B323330323230303032343031333031313131232323234B43");
        try {
            // Bridge mode is checked on every write, so the transport follows DeviceBridge's
            // current setting rather than the one connect saw.
            if (DeviceBridge.instance.isBridgeEnabled()) {
                DeviceBridge.instance.writeBytes(packet);
            } else {
                serialIoManager.write(packet);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Fills the request map with reader and program identity fields; put replaces any earlier
     * values under these keys. reader_cert goes through StringUtil.padLeft with "#" and 12, the
     * program fields are fixed strings, and trace_no is the text of StringUtil.getTraceNo. A null
     * icReaderSw throws StatusRuntimeException with RES_ERR_READER_SW_NULL and leaves the map
     * untouched.
     */
    public void putReaderParams(HashMap<String, String> kcpAPIRequestMap, ChainAuthResult icReaderSw) {

        if (icReaderSw != null) {
            kcpAPIRequestMap.put("busi_cd", "ANSC");
            kcpAPIRequestMap.put("reader_sn", icReaderSw.getReaderSn());            //리더기 제조번호
            kcpAPIRequestMap.put("pos_sn", "################");                    //POS 일련번호
            kcpAPIRequestMap.put("reader_cert", StringUtil.padLeft(icReaderSw.getReaderCert(),"#",12));            //리더기 인증코드
            kcpAPIRequestMap.put("reader_ver", icReaderSw.getReaderVer());          //리더기 펌웨어 버전
            kcpAPIRequestMap.put("sw_cert", "AOSSECUREPOS");                         //프로그램 인증코드
            kcpAPIRequestMap.put("sw_ver", "1000");                                 //프로그램 버전
            kcpAPIRequestMap.put("trace_no",String.valueOf(StringUtil.getTraceNo(BaseApplication.Companion.getContext())));
            kcpAPIRequestMap.put("cpx_flag","Y");                                   // 구매정보분할사용 플래그 (Y: 사용, N: 미사용)
            kcpAPIRequestMap.put("con_mode", "REAL_LAN");

            // The sign-pad flag comes from shared preferences and is "N" when the key was never
            // stored, because the default is false.
            boolean signPadEnable = BaseApplication.Companion.getInstance().preferences()
                    .getBoolean(SharedPreferenceViewModel.KEYS.SIGN_PAD_ENABLE.name(), false);
            if (signPadEnable) {
                kcpAPIRequestMap.put("signpad_yn", "Y");                            //서명패드 사용시 Y, 미사용시 N
            } else {
                kcpAPIRequestMap.put("signpad_yn", "N");
            }
        } else {
            throw new StatusRuntimeException(ResCode.RES_ERR_READER_SW_NULL);
        }
    }

    /**
     * Only one argument is used per call: the callback in bridge mode, the listener otherwise.
     * Outside bridge mode with no controller yet, before connect or after disconnect, the listener
     * is dropped without error, so set it after connect.
     */
    public void setSerialCallbacks(SerialInputOutputManager.Listener listener, Function2<byte[], Integer, Unit> callBackSerial) {
        if (DeviceBridge.instance.isBridgeEnabled()) {
            DeviceBridge.instance.startSerialCallbacks(callBackSerial);
        } else {
            if (serialIoManager != null) {
                serialIoManager.setListener(listener);
            }
        }
    }

    /**
     * Must be set before a non-bridge connect, which probes and opens devices through it; reset
     * clears it.
     */
    public void setUsbManager(UsbManager usbManager) {
        this.usbManager = usbManager;
    }

    /**
     * Business code 0x2A: terminal id (10), the map's current_date (14), FS, then the method field
     * and FS, ETX, LRC. For tx_method "1" the method field is the text "100" and the frame is 35
     * bytes with length field 31; any other value gives "000" followed by random_key and
     * enc_password at their string lengths. A missing tx_method throws NullPointerException.
     */
    public void sendTxMethod(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = 0x2A;   //Business code
        System.arraycopy(reqMapData.get("term_id").getBytes(), 0, buffer, index, 10);
        index += 10;
        System.arraycopy(reqMapData.get("current_date").getBytes(), 0, buffer, index, 14);        //current date yyyyMMddHHmmss
        index += 14;
        buffer[index++] = 0x1C;	    //FS
        //TX_METHOD (APP to DEVICE)
        if (reqMapData.get("tx_method").equals("1")) {
            buffer[index++] = 0x31;
            buffer[index++] = 0x30;
            buffer[index++] = 0x30;
        } else {                                        //random key, encrypted password
            // Only this branch reads random_key and enc_password, so they may be absent when
            // tx_method is "1".
            buffer[index++] = 0x30;
            buffer[index++] = 0x30;
            buffer[index++] = 0x30;
            System.arraycopy(reqMapData.get("random_key").getBytes(), 0, buffer, index, reqMapData.get("random_key").length());//random key
            index += reqMapData.get("random_key").length();
            System.arraycopy(reqMapData.get("enc_password").getBytes(), 0, buffer, index, reqMapData.get("enc_password").length());//encrypted password
            index += reqMapData.get("enc_password").length();
        }
        buffer[index++] = 0x1C;	    //FS
        buffer[index++] = 0x03;	    //ETX
        //agent tail packet
        buffer[index++] = 0x00;    //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Business code 0x1A with terminal id (10) and the map's current_date (14): 31 bytes in all,
     * length field 27.
     */
    public void sendTermDate(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = 0x1A;   //Business code
        System.arraycopy(reqMapData.get("term_id").getBytes(), 0, buffer, index, 10);
        index += 10;
        System.arraycopy(reqMapData.get("current_date").getBytes(), 0, buffer, index, 14);        //current date yyyyMMddHHmmss
        index += 14;
        buffer[index++] = (byte) 0x1C;	    //IC 카드 데이터 포멧 필드 구분자
        buffer[index++] = (byte) 0x03;	    //IC 카드 데이터 포멧 종료문자
        //agent tail packet
        buffer[index++] = 0x00;           //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Zeroes all 1024 bytes in place; the System.gc calls only ask the runtime for a collection
     * and may do nothing.
     */
    public void clearBuffer() {
        Arrays.fill(buffer, (byte)0);
        System.gc();System.gc();System.gc();
    }

    public void clearPacket() {
        if (packet != null) {
            // The array is zeroed before the reference is dropped, so its bytes are cleared even
            // where another reference to it remains, as after sendPacket.
            Arrays.fill(packet, (byte)0);
            System.gc();System.gc();System.gc();
            packet = null;
        }
    }

    /**
     * ic 리더기 연결 수행
     */
    public void connect(String dnm, String brt, String vid, String pid, String pnm) throws IOException, StatusRuntimeException {

        // Non-bridge path: the device name and baud rate are required, a USB serial driver with
        // that device name must exist, and the device must open.
        if (!DeviceBridge.instance.isBridgeEnabled()) {
            if (TextUtils.isEmpty(dnm) || TextUtils.isEmpty(brt)) {
                throw new StatusRuntimeException(ResCode.RES_ERR_IC_READER_NOT_FOUND);
            }

            // Created before probing, so readerConfig holds the new settings even when no device
            // matches and this throws.
            readerConfig = DeviceInfo3.Factory.create(dnm, brt, vid, pid, pnm);

            List<UsbSerialDriver> availableDrivers = UsbSerialProber
                    .getDefaultProber()
                    .findAllDrivers(usbManager);

            StringBuilder sb = new StringBuilder().append("{");
            serialDriver = null; // the driver of an earlier connect is not this device's
            for (UsbSerialDriver aDriver : availableDrivers) {
                if (sb.length() > 1) {
                    sb.append(",");
                }
                // Each driver seen is added to a JSON-like list for the failure log; the loop
                // breaks on a match, so the list ends at the matched device.
                sb.append(String.format("{\"vendorId\":\"%s\", \"deviceName\":\"%s\", \"productId\":\"%s\", \"productName\":\"%s\"}",
                        aDriver.getDevice().getVendorId(),
                        aDriver.getDevice().getDeviceName(),
                        aDriver.getDevice().getProductId(),
                        aDriver.getDevice().getProductName()
                ));

                // Matching is by device name alone; vid, pid and pnm are stored and logged but not
                // compared, and the first driver with the name wins.
                if (aDriver.getDevice().getDeviceName().equals(readerConfig.getDeviceName())) {
                    serialDriver = aDriver;
                    break;
                }
            }
            sb.append("}");

            // With no match, the event is logged with the arguments and the drivers seen, then the
            // call fails with RES_ERR_IC_READER_NOT_FOUND.
            if (serialDriver == null) {
                FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_CONNECT_FAILED,
                        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_CONNECT_FAILED, "usbDevice is null"),
                        String.format("dnm=%s, brt=%s, vid=%s, pid=%s, pnm=%s", dnm, brt, vid, pid, pnm),
                        String.format("avaDriver=%s", sb),
                        null, true);

                throw new StatusRuntimeException(ResCode.RES_ERR_IC_READER_NOT_FOUND);
            }

            // connect usb serial cable
            if (serialIoManager != null) {
                // A controller from an earlier connect is closed and replaced before the new
                // device is opened.
                serialIoManager.close();
                serialIoManager = null;
            }
            serialIoManager = new UsbSerialController();

            // The earlier connection is closed first, and the field keeps that closed object until
            // openDevice's result replaces it.
            if (deviceConnection != null) {
                deviceConnection.close();
            }
            // openDevice gives null when the device cannot be opened, for example without USB
            // permission; that case ends in a SecurityException rather than a
            // StatusRuntimeException, so callers need to handle both.
            deviceConnection = usbManager.openDevice(serialDriver.getDevice());
            if (deviceConnection == null) {
                FirebaseAnalyticsUtil.getInstance().logEventFull(FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_CONNECT_FAILED,
                        String.format("%s:%s", FirebaseAnalyticsUtil.STATE.METHOD.IC_READER_CONNECT_FAILED, "usbConnection is null"),
                        String.format("productName=%s", pnm),
                        String.format("dnm=%s, brt=%s, vid=%s, pid=%s, pnm=%s", dnm, brt, vid, pid, pnm),
                        null, true);
                throw new SecurityException("User has not given permission");
            }

            // Opens the driver's first port at the configured baud rate; a non-numeric rate makes
            // Integer.parseInt throw NumberFormatException.
            serialIoManager.open(deviceConnection, serialDriver.getPorts().get(0), Integer.parseInt(readerConfig.getBaudrate()));
        } else {
            // Bridge path: dnm and brt are not checked for emptiness, only they are passed on, and
            // both the bridge connect and startReading must succeed.
            readerConfig = DeviceInfo3.Factory.create(dnm, brt, vid, pid, pnm);

            // Bridge errors are printed and thrown as StatusRuntimeException, so connect fails
            // when the bridge fails to connect or start reading.
            try {
                DeviceBridge.instance.connect(dnm, brt);
                DeviceBridge.instance.startReading();
            } catch (Exception e) {
                e.printStackTrace();
                throw new StatusRuntimeException(ResCode.RES_ERR_IC_READER_NOT_FOUND);
            }

        }

    }

    /**
     * Closes the controller and then the connection when present, then reset clears every field,
     * including readerConfig and usbManager. The bridge transport is not touched here.
     */
    public void disconnect() {
        Logger.i("disConnect call");

        if (serialIoManager != null) {
            serialIoManager.close();
        }
        if (deviceConnection != null) {
            deviceConnection.close();
        }
        reset();
    }

    /**
     * Signature data, business code 0xA4: FS right after the code, random (64), FS, hash (64), FS,
     * sign_value at its string length, FS, ETX, LRC. The frame is 138 + n bytes for an n-byte sign
     * value, so n can be at most 886 before the 1024-byte buffer overflows.
     */
    public void sendSignData(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA4;   //Business code
        buffer[index++] = (byte) 0x1C;	    //FS
        System.arraycopy(reqMapData.get("random").getBytes(), 0, buffer, index, 64);//random
        index += 64;
        buffer[index++] = (byte) 0x1C;	    //FS
        System.arraycopy(reqMapData.get("hash").getBytes(), 0, buffer, index, 64);//hash
        index += 64;
        buffer[index++] = (byte) 0x1C;	    //FS
        System.arraycopy(reqMapData.get("sign_value").getBytes(), 0, buffer, index, reqMapData.get("sign_value").length());//sign value
        index += reqMapData.get("sign_value").length();
        buffer[index++] = (byte) 0x1C;	    //IC 카드 데이터 포멧 필드 구분자
        buffer[index++] = (byte) 0x03;	    //IC 카드 데이터 포멧 종료문자
        //agent tail packet
        buffer[index++] = 0x00;           //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Key data, business code 0xA5: exactly the first 144 bytes of enc_key, then FS, ETX and LRC,
     * for 151 bytes and a length field of 147.
     */
    public void sendEncKey(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA5;   //Business code
        System.arraycopy(reqMapData.get("enc_key").getBytes(), 0, buffer, index, 144);//key
        index += 144;

        buffer[index++] = (byte) 0x1C;	    //IC 카드 데이터 포멧 필드 구분자
        buffer[index++] = (byte) 0x03;	    //IC 카드 데이터 포멧 종료문자
        //agent tail packet
        buffer[index++] = 0x00;           //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Business code 0xA6: tx_class (1), tr_type (1), current_date (14), FS, tr_sc_num at its
     * string length, FS, ETX, LRC; 24 + n bytes for an n-byte tr_sc_num, so 8 bytes give 32.
     */
    public void sendTxClass(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Length High
        buffer[index++] = 0x00;             //Length Low
        //protocol body packet
        buffer[index++] = (byte) 0xA6;       //Business code
        System.arraycopy(reqMapData.get("tx_class").getBytes(), 0, buffer, index, 1);
        index += 1;
        System.arraycopy(reqMapData.get("tr_type").getBytes(), 0, buffer, index, 1);
        index += 1;
        System.arraycopy(reqMapData.get("current_date").getBytes(), 0, buffer, index, 14);
        index += 14;
        buffer[index++] = 0x1C;	               //FS
        System.arraycopy(reqMapData.get("tr_sc_num").getBytes(), 0, buffer, index, reqMapData.get("tr_sc_num").length());//tr_sc_num
        index += reqMapData.get("tr_sc_num").length();

        buffer[index++] = 0x1C;	               //FS
        buffer[index++] = 0x03;	               //ETX
        //agent tail packet
        buffer[index++] = 0x00;               //TAIL PACKET
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Writes length - 4 big-endian into indexes 1 and 2: the bytes from the business code through
     * ETX, leaving out STX, the two length bytes and the LRC. For length 300 the value 296 is
     * 0x0128, so high 0x01 and low 0x28; the largest frame the buffer holds, 1024, gives 0x03FC.
     */
    public void setLength(int length, byte[] sendPacket) {
        sendPacket[1] = (byte) (((length - 4) >> 8) & 0xFF);    //Packet Length[High]
        sendPacket[2] = (byte) ((length - 4) & 0xFF);
    }

    public UsbSerialController getSerialIoManager() {
        return serialIoManager;
    }

    public UsbDeviceConnection getDeviceConnection() {
        return deviceConnection;
    }

    public UsbManager getUsbManager() {
        return usbManager;
    }

    public UsbSerialDriver getSerialDriver() {
        return  serialDriver;
    }

    /**
     * Trade request, business code 0xA8: tr_kind (1), terminal id (10), amount (9), current_date
     * (14), card_aid_num (1), FS, ETX, LRC, for 42 bytes and a length field of 38. Its answer's
     * result is read at bytes 6-7 by isSuccessResponse.
     */
    public void sendTradeRequest(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException{
        int index, length;

        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA8;  //Business code
        System.arraycopy(reqMapData.get("tr_kind").getBytes(), 0, buffer, index, 1);//trade kind
        index += 1;
        System.arraycopy(reqMapData.get("term_id").getBytes(), 0, buffer, index, 10);//단말기번호
        index += 10;
        System.arraycopy(reqMapData.get("tot_amt").getBytes(), 0, buffer, index, 9);//거래금액
        index += 9;
        System.arraycopy(reqMapData.get("current_date").getBytes(), 0, buffer, index, 14);
        index += 14;
        // Only the first byte of card_aid_num is sent, so "12" goes out as '1'.
        System.arraycopy(reqMapData.get("card_aid_num").getBytes(), 0, buffer, index, 1);//AID번호
        index += 1;
        buffer[index++] = (byte) 0x1C;	    //FS
        buffer[index++] = 0x03;	         //ETX
        //agent tail packet
        buffer[index++] = 0x00;         //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Business code 0xA9 carrying emv_data at its string length, then FS, ETX and LRC: 7 + n
     * bytes.
     */
    public void sendEmvData(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA9;       //Business code
        System.arraycopy(reqMapData.get("emv_data").getBytes(), 0, buffer, index, reqMapData.get("emv_data").length());
        index += reqMapData.get("emv_data").length();

        buffer[index++] = 0x1C;	    //IC 카드 데이터 포멧 필드 구분자
        buffer[index++] = 0x03;	    //IC 카드 데이터 포멧 종료문자
        //agent tail packet
        buffer[index++] = 0x00;           //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Cash trade, business code 0xA7: tr_kind, terminal id, amount and current_date as in
     * sendTradeRequest, FS, then three flag bytes and ETX with no FS before it; 44 bytes, length
     * field 40.
     */
    public void sendCashTrade(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA7;       //Business code
        System.arraycopy(reqMapData.get("tr_kind").getBytes(), 0, buffer, index, 1);//trade kind
        index += 1;
        System.arraycopy(reqMapData.get("term_id").getBytes(), 0, buffer, index, 10);//단말기번호
        index += 10;
        System.arraycopy(reqMapData.get("tot_amt").getBytes(), 0, buffer, index, 9);//거래금액
        index += 9;
        System.arraycopy(reqMapData.get("current_date").getBytes(), 0, buffer, index, 14);
        index += 14;
        buffer[index++] = (byte) 0x1C;	    //FS
        // 'Y' (0x59) only when rf_status is exactly "Y"; absent or any other value sends 'N'
        // (0x4E).
        if (reqMapData.get("rf_status") != null && reqMapData.get("rf_status").equals("Y")) {
            buffer[index++] = (byte) 0x59;
        } else {
            buffer[index++] = (byte) 0x4E;
        }
        buffer[index++] = (byte) 0x7C;	       //'|' separator
        // The third flag depends on the cash-IC preference, false when unset. With it on,
        // selected_method "Y" sends 'N' and any other or missing value sends 'Y'; with it off the
        // byte is 'N'.
        boolean cashIcEnable = BaseApplication.Companion.getInstance().preferences()
                .getBoolean(SharedPreferenceViewModel.KEYS.CASH_IC_ENABLE.name(), false);

        if (cashIcEnable) {
            if (reqMapData.get("selected_method") != null &&
                    reqMapData.get("selected_method").equals("Y")) {
                buffer[index++] = (byte) 0x4E;
            } else {
                buffer[index++] = (byte) 0x59;
            }
        } else {
            buffer[index++] = (byte) 0x4E;
        }
        buffer[index++] = 0x03;	       //ETX
        //agent tail packet
        buffer[index++] = 0x00;        //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Business code 0x4A with the given terminal id, which needs at least 10 bytes, and the
     * current time: 31 bytes, length field 27. sendCommand sends through this.
     */
    public void sendTidDate(String tid) throws IOException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0x4A;       //Business code
        System.arraycopy(tid.getBytes(), 0, buffer, index, 10);
        index += 10;
        System.arraycopy(getCurrentDate().getBytes(), 0, buffer, index, 14);        //current date yyyyMMddHHmmss
        index += 14;
        buffer[index++] = (byte) 0x1C;	           //FS
        buffer[index++] = 0x03;	                //ETX
        //agent tail packet
        buffer[index++] = 0x00;                //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Shortest frame: business code 0xA0 and ETX with no FS, six bytes 02 00 02 A0 03 LRC, where
     * the LRC is 00^02^A0^03 = 0xA1.
     */
    public void sendAck() throws IOException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA0;       //Business code
        buffer[index++] = 0x03;	    //ETX
        //agent tail packet
        buffer[index++] = 0x00;         //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * Business code 0x8A: current time (14), FS, the fixed text "01", FS, ETX, LRC, for 24 bytes
     * and a length field of 20.
     */
    public void sendReceiptDate() throws IOException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0x8A;       //Business code
        System.arraycopy(getCurrentDate().getBytes(), 0, buffer, index, 14);        //current date yyyyMMddHHmmss
        index += 14;
        buffer[index++] = (byte) 0x1C;	           //FS
        buffer[index++] = (byte) 0x30;
        buffer[index++] = (byte) 0x31;
        buffer[index++] = (byte) 0x1C;             //FS
        buffer[index++] = 0x03;	                //ETX
        //agent tail packet
        buffer[index++] = 0x00;                //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        buffer[length - 1] = calcLrc(buffer, length - 2);   //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * The frame is a success answer, as isSuccessResponse decides.
     */
    public boolean isValidResponse(byte[] result) {
        return isSuccessResponse(result);
    }

    /**
     * A complete frame read during a device search: the reader answered when its result is "00".
     */
    public boolean receive(byte[] result) {
        return isSuccessResponse(result);
    }

    /**
     * setSerialCallbacks for callers that have only a listener: in bridge mode the bridge's bytes
     * reach the same listener.
     */
    public void setListener(SerialInputOutputManager.Listener listener) {
        setSerialCallbacks(listener, (data, size) -> {
            // copyOf trims the bridge's array to its first size bytes, so the listener sees only
            // the bytes that arrived.
            listener.onNewData(Arrays.copyOf(data, size));
            return Unit.INSTANCE;
        });
    }

    /**
     * Same as putReaderParams under another name, including the exception on a null icReaderSw.
     */
    public void putReaderSwInfo(HashMap<String, String> kcpAPIRequestMap, ChainAuthResult icReaderSw) {
        putReaderParams(kcpAPIRequestMap, icReaderSw);
    }

    /**
     * The read after a failed IC read: the A8 trade request, whose answer has the card-data layout
     * of the A7 read. It carries the current date; a missing AID number asks for the first ("1").
     */
    public void requestFallBack(HashMap<String, String> reqMapData) throws IOException, StatusRuntimeException {
        // The caller's map is changed: any current_date already in it is replaced by the present
        // time.
        reqMapData.put("current_date", getCurrentDate());
        if (reqMapData.get("card_aid_num") == null) {
            reqMapData.put("card_aid_num", "1");
        }
        sendTradeRequest(reqMapData);
    }

    /**
     * The card-state query (4A) for a terminal id: byte 53 of the answer is '0' while a card is
     * inserted.
     */
    public void sendCommand(String tid) throws IOException {
        sendTidDate(tid);
    }

    /**
     * The reader's integrity self-check, framed like the status request with business code 0xA2:
     * "00" at bytes 4-5 of the answer means the reader is sound.
     */
    public void sendIntegrityCheck() throws IOException, StatusRuntimeException {
        int index, length;
        //agent header packet
        index = 0;
        buffer[index++] = 0x02;             //STX
        buffer[index++] = 0x00;             //Packet Length[High]
        buffer[index++] = 0x00;
        //protocol body packet
        buffer[index++] = (byte) 0xA2;       //BUSINESS CODE
        buffer[index++] = 0x1C;	           //FS
        buffer[index++] = 0x03;	           //ETX
        //agent tail packet
        buffer[index++] = 0x00;             //DEFAULT LRC
        //data length setting..
        length = index;
        setLength(length, buffer);
        // For 02 00 03 A2 1C 03 the LRC is 00^03=03, ^A2=A1, ^1C=BD, ^03=BE.
        buffer[length - 1] = calcLrc(buffer, length - 2);    //LRC

        clearPacket();
        packet = new byte[length];
        System.arraycopy(buffer, 0, packet, 0, length);
        clearBuffer();

        transmit();
        clearPacket();
    }

    /**
     * The USB serial devices on the bus, in UsbManager's order.
     */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        return UsbSerialProber.getDefaultProber().findAllDrivers(usbManager);
    }

    /**
     * Same list as findAllDrivers, under another name.
     */
    public List<UsbSerialDriver> scanDevices(UsbManager usbManager) {
        return findAllDrivers(usbManager);
    }

    /**
     * Inner holders for framing byte values equal to the literals the senders write; ESCAPE equals
     * the first byte of sendPrinterReset.
     */
    public class ReaderConfig {
        public static final byte START_OF_TEXT = (byte) 0x02; // marks beginning
        public static final byte END_OF_TEXT = (byte) 0x03; // marks end
        public static final byte ESCAPE = (byte) 0x1b; // ESC(escape)
    }

    /**
     * FIELD_SEPARATOR is the FS (0x1C) that closes most field groups in the frames; the other two
     * repeat ReaderConfig's STX and ETX values.
     */
    public class SerialIoManager {
        public static final byte FIELD_SEPARATOR = (byte) 0x1C;
        public static final byte START_OF_TEXT = (byte) 0x02; // marks beginning
        public static final byte END_OF_TEXT = (byte) 0x03; // marks end
    }

    /**
     * Result codes paired with display text. Codes "00" to "34" and "99" are two characters wide,
     * like the result field isSuccessResponse reads; the codes from "100" up have three digits,
     * more than that two-byte field holds.
     */
    public enum ResCode {
        RES_OK("00", "리더기 정상"),
        RES_ERR_SELF_PROTECTION("01", "무결성 체크 오류\n(제조사 A/S)"),
        RES_ERR_MS_NOT_AVB("02", "IC 우선 거래 카드입니다.\nIC 카드를 삽입해주세요."),
        RES_FALLBACK("03", "Fallback"),
        RES_ERR_IC_CARD_INSERTED("04", "IC 카드 삽입되어있음"),
        RES_ERR_IC_NOT_TRS("05", "IC 거래 불가\n다른카드사용"),
        RES_ERR_OUT_OF_COMMAND("06", "상황에 맞지 않는 명령"),
        RES_ERR_AUTH("07", "상호인증 오류"),
        RES_ERR_ENC_DEC("08", "암호화/복호화 오류"),
        RES_ERR_FALLBACK_SEQ("09", "Fallback 순서 에러"),
        RES_ERR_NO_ENC_KEY("10", "리더기 KEY 다운로드 요망"),
        RES_ERR_FORCES_REMOVAL_CARD("11", "리더기동작중 사용자가\n강제로 카드 분리"),
        RES_ERR_NO_COMMAND("12", "없는 명령어"),
        RES_ERR_AUTH_FAIL("13", "인증 실패"),
        RES_ERR_NOT_AVB_INPUT_MODE("14", "수기 입력거래불가"),
        RES_ERR_TIMEOUT("15", "타임아웃"),
        RES_ERR_CASH_IC_EXC_ACC_NO("16", "현금IC 계좌개수 10개 초과 오류"),
        RES_ERR_CASH_IC_DEC_PIN("17", "현금IC 핀 복호화 오류"),
        RES_ERR_CASH_IC_READ_FAIL("18", "현금IC 카드 읽기 실패"),
        RES_ERR_CASH_IC_READ_ACC_LIST_FAIL("19", "계좌 읽기에 실패하였습니다.\n카드를 확인해 주세요."),
        RES_ERR_CASH_IC_PWD("20", "현금 IC 비밀번호 틀림"),
        RES_ERR_CASH_IC_ACC_IDX("21", "현금 IC 계좌 인덱스 번호 오류"),
        RES_ERR_INPUT_FIELD("22", "필드 입력 오류"),
        RES_ERR_SELECT_AID_FAIL("23", "SELECT AID 실패"),
        RES_ERR_IC_POWER_ON_FAIL("24", "IC Power ON 실패"),
        RES_ERR_NEXT_CMD_CASH_IC_READ("25", "현금IC Read 명령 수행전\n다음 명령어 오류"),
        RES_ERR_REQ_IC_TRADE("26", "IC 거래 요망"),
        RES_ERR_MULTI_CASH_IC_ACC("27", "현금IC 복수계좌 거래불가"),
        RES_ERR_DO_NOT_RESP_RF_CHIP("28", "RF 칩 무반응"),
        RES_ERR_INSERT_MORE_THAN_TWO_CARD("29", "카드 두장 이상 인식"),
        RES_ERR_NOT_SUPPORT_CARD("30", "지원되지 않는 카드입니다."),
        RES_ERR_PAYON_CERT_FAIL("31", "페이온 키 인증 오류"),
        RES_ERR_PAYON_READ_BLOCK("32", "페이온 키 카드 블록 리딩 오류"),
        RES_ERR_CHECK_LRC("33", "LRC 체크 오류"),
        RES_ERR_NOT_SUPPORT_MULTI_AID("34", "다중 AID 지원 불가"),
        RES_ERR_ETC("99", "기타 오류"),
        RES_ERR_READER_BUFFER_NULL("100", "읽기 실패 요류"),
        RES_ERR_READER_INIT_FAIL("101", "리더기 초기화 실패 오류"),
        RES_ERR_READER_READ_FAIL("102", "리더기 읽기 오류"),
        RES_ERR_ICCARD_ISSUER_CERTIFICATION_FAIL("103", "발급사 인증 실패 오류"),
        RES_ERR_CARD_READ("104", "카드 읽기 오류"),
        RES_ERR_TIME_OUT("105", "Timeout"),
        RES_ERR_IC_READER_NOT_FOUND("106", "보안리더기를 찾지 못했습니다.\n연결상태를 확인해주세요."),
        RES_ERR_MULTI_AID_NOT_SUPPORT("107", "지원하지 않는 카드입니다.\nMULTI AID 카드"),
        RES_ERR_MUTUAL_AUTHENTICATION("108", "상호인증 실패 오류"),
        RES_ERR_ENC_KEY_STATE_CHANGE("109", "암호화키 상태변경요청 오류"),
        RES_ERR_READER_PAYON_BLOCK_KEY1_AUTH_FAIL("110", "페이온 블럭키1 인증이 실패했습니다."),
        RES_ERR_READER_PAYON_BLOCK_KEY2_AUTH_FAIL("111", "페이온 블럭키2 인증이 실패했습니다."),
        RES_ERR_READER_SW_NULL("112", "개시등록이 필요합니다.\n개시등록 후 시도해주세요."),
        RES_ERR_REMOVE_CARD("113", "카드를 제거해주세요."),
        RES_ERR_NOT_SUPPORT_MULTI_ACCOUNT("114", "복수계좌는 지원하지 않습니다."),
        RES_ERR_MS_DATA_RECOGNITION_FAILED("115", "확인정보입력오류\n입력값을 확인해 주세요."),
        RES_ERR_INTEGRITY_FAILED("116", "무결성 검증에 실패하였습니다.\n다시 시도해 주세요."),
        RES_ERR_RESIST_BUSINESS_NOT_FOUND("117", "개시정보를 찾지 못하였습니다.\n개시등록 후 시도해 주세요."),
        RES_ERR_CASH_ACCOUNT_NOT_FOUND("118", "계좌 읽기에 실패하였습니다.\n카드를 확인해 주세요."),
        RES_ERR_MANUFACTURER_AS("119", "제조사 A/S 요망.\n대리점에 연락바랍니다."),
        RES_NOTI_EXIST_PAYMENT_HISTORY("120", "결제정보가 확인되었습니다."),
        RES_ERR_FUNC_FAILED("121", "동작실행에 오류가 있습니다.\n다시 실행해 주세요."),
        RES_ERR_READER_CONNECTION_TRANSFER("122", "리더기 통신연결 오류\n리더기를 다시 연결해주세요."),
        RES_ERR_NOT_SUPPORT_EASY_PAYMENT("123", "현재 지원하지 않는\n간편결제 바코드입니다."),
        RES_ERR_QRCODE_SCAN_FAIL("124", "QR코드 스캔에 실패하였습니다."),

        RES_ERR_REQ_TIMEOUT("200", "요청시간이 초과되었습니다.\n다시 시도해주세요."),
        RES_ERR_DATA("777", "요청한 데이터가\n없습니다."),
        RES_ERR_NOT_FOUND_DB("555", "DB연결에 실패하였습니다. \n 개시등록을 재시도 해주세요"),
        RES_ERR_NOT_REAL("888", "테스트모듈에서 실행할수 없습니다. \n 실제 모듈에서 실행해 주세요."),
        RES_ERR_DEFAULT("999", "알 수 없는 오류")
        ;

        // the names other callers give these codes
        public static final ResCode COMM_ERROR = RES_ERR_READER_CONNECTION_TRANSFER;
        public static final ResCode INVALID_RESPONSE = RES_ERR_READER_READ_FAIL;
        public static final ResCode NOT_FOUND = RES_ERR_DATA;
        public static final ResCode SERIAL_RUN_ERROR = RES_ERR_READER_INIT_FAIL;
        public static final ResCode TIMEOUT = RES_ERR_REQ_TIMEOUT;
        public static final ResCode PAYMENT_DATE = RES_NOTI_EXIST_PAYMENT_HISTORY;
        /**
         * CONFIRM_RESULT and PAYMENT_DATE refer to the same constant, so == between them is true.
         * These aliases are plain static fields, not extra enum constants, so name() on them still
         * gives the original constant's name.
         */
        public static final ResCode CONFIRM_RESULT = RES_NOTI_EXIST_PAYMENT_HISTORY;
        public static final ResCode CONFIRM_RESULT_ALT = RES_ERR_REMOVE_CARD;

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

        /**
         * Returns the same text as getDesc.
         */
        public String getMessage() {
            return desc;
        }
    }

}
