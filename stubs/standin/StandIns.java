// Stand-in devices: attaches them to the USB devices Robolectric's UsbManager lists, or to a tty path, for the usb-serial and serial-port replacements.
package standin;

import android.content.Context;
import android.hardware.usb.IUsbSerialReader;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.os.Parcelable;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A test or a run attaches a stand-in to the USB bus with {@link #attachReader}, {@link #attachSignPad}
 * or {@link #attachPrinter} (ids in res/xml/device_filter.xml), or with {@link #attach} under any name
 * and ids; the app then finds it through UsbManager and opens it through the usb-serial replacement.
 * {@link #attachTty} puts one behind a tty path for the serial-port replacement (the built-in bridge).
 */
public final class StandIns {
    public static final String READER_DEVICE = "/dev/bus/usb/001/002";
    public static final String SIGN_PAD_DEVICE = "/dev/bus/usb/001/003";
    public static final String PRINTER_DEVICE = "/dev/bus/usb/001/004";

    private static final Map<String, SerialStandIn> usb = new ConcurrentHashMap<>();
    private static final Map<String, SerialStandIn> tty = new ConcurrentHashMap<>();

    private StandIns() {
    }

    /** FTDI FT232R ids. */
    public static UsbDevice attachReader(Context context, IcReaderStandIn reader) {
        return attach(context, reader, READER_DEVICE, 0x0403, 0x6001, "IC Reader");
    }

    /** Silicon Labs CP2102 ids. */
    public static UsbDevice attachSignPad(Context context, SignPadStandIn pad) {
        return attach(context, pad, SIGN_PAD_DEVICE, 0x10C4, 0xEA60, "Sign Pad");
    }

    /** Prolific PL2303 ids. */
    public static UsbDevice attachPrinter(Context context, PrinterStandIn printer) {
        return attach(context, printer, PRINTER_DEVICE, 0x067B, 0x2303, "Receipt Printer");
    }

    /** Lists a USB device for the stand-in in the context's UsbManager (with permission granted). */
    public static UsbDevice attach(Context context, SerialStandIn device, String deviceName, int vendorId,
                                   int productId, String productName) {
        UsbDevice usbDevice = usbDevice(deviceName, vendorId, productId, productName);
        device.reattach();
        usb.put(deviceName, device);
        shadowCall(context, "addOrUpdateUsbDevice", new Class<?>[]{UsbDevice.class, boolean.class}, usbDevice, true);
        return usbDevice;
    }

    /** Unplugs it: UsbManager no longer lists it and an open port fails. */
    public static void detach(Context context, UsbDevice usbDevice) {
        SerialStandIn device = usb.remove(usbDevice.getDeviceName());
        if (device != null) device.detach();
        shadowCall(context, "removeUsbDevice", new Class<?>[]{UsbDevice.class}, usbDevice);
    }

    public static void attachTty(String path, SerialStandIn device) {
        device.reattach();
        tty.put(path, device);
    }

    public static void detachTty(String path) {
        SerialStandIn device = tty.remove(path);
        if (device != null) device.detach();
    }

    /** Forgets every attachment (the UsbManager shadow is reset by Robolectric between tests). */
    public static void reset() {
        for (SerialStandIn device : usb.values()) device.detach();
        for (SerialStandIn device : tty.values()) device.detach();
        usb.clear();
        tty.clear();
    }

    /** The port of the stand-in attached to this USB device, or null (used by the usb-serial prober). */
    public static UsbSerialPort portFor(UsbSerialDriver driver, UsbDevice usbDevice) {
        SerialStandIn device = usb.get(usbDevice.getDeviceName());
        return device == null ? null : new Port(driver, usbDevice, device);
    }

    /** The stand-in behind a tty path, or null (used by the serial-port replacement). */
    public static SerialStandIn ttyAt(String path) {
        return tty.get(path);
    }

    public static List<String> ttyPaths() {
        return new ArrayList<>(tty.keySet());
    }

    private static UsbDevice usbDevice(String name, int vendorId, int productId, String productName) {
        UsbEndpoint in = new UsbEndpoint(0x81, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbEndpoint out = new UsbEndpoint(0x02, UsbConstants.USB_ENDPOINT_XFER_BULK, 64, 0);
        UsbInterface data = new UsbInterface(0, 0, "serial", UsbConstants.USB_CLASS_VENDOR_SPEC, 0, 0);
        data.setEndpoints(new Parcelable[]{in, out});
        UsbConfiguration configuration = new UsbConfiguration(1, "serial", 0x80, 50);
        configuration.setInterfaces(new Parcelable[]{data});
        final String serial = "SI" + Integer.toHexString(name.hashCode());
        return new UsbDevice.Builder(name, vendorId, productId, 0, 0, 0, "Stand-in", productName, "1.00",
                new UsbConfiguration[]{configuration}, serial, false, false, false, false, false)
                .build(new IUsbSerialReader.Stub() {
                    @Override
                    public String getSerial(String packageName) {
                        return serial;
                    }
                });
    }

    // Robolectric's UsbManager shadow, reached by name: this code is built into the app, Robolectric only into runs
    private static void shadowCall(Context context, String method, Class<?>[] types, Object... args) {
        UsbManager usbManager = (UsbManager) context.getSystemService(Context.USB_SERVICE);
        try {
            Object shadow = Class.forName("org.robolectric.Shadows").getMethod("shadowOf", UsbManager.class)
                    .invoke(null, usbManager);
            shadow.getClass().getMethod(method, types).invoke(shadow, args);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("stand-in devices need Robolectric's UsbManager shadow", e);
        }
    }

    /** A usb-serial port whose other end is the stand-in. */
    private static final class Port implements UsbSerialPort {
        private final UsbSerialDriver driver;
        private final UsbDevice usbDevice;
        private final SerialStandIn device;
        private volatile UsbDeviceConnection connection;
        private int baudRate;

        Port(UsbSerialDriver driver, UsbDevice usbDevice, SerialStandIn device) {
            this.driver = driver;
            this.usbDevice = usbDevice;
            this.device = device;
        }

        @Override
        public UsbSerialDriver getDriver() {
            return driver;
        }

        @Override
        public UsbDevice getDevice() {
            return usbDevice;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (this.connection != null) throw new IOException("Already open");
            if (connection == null) throw new IOException("No connection");
            if (device.isDetached()) throw new IOException("device detached");
            this.connection = connection;
            device.opened();
        }

        @Override
        public void close() throws IOException {
            if (connection == null) throw new IOException("Already closed");
            connection.close();
            connection = null;
            device.closed();
        }

        @Override
        public boolean isOpen() {
            return connection != null;
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (connection == null) throw new IOException("Connection closed");
            return device.read(dest, timeout, () -> connection != null);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (connection == null) throw new IOException("Connection closed");
            if (device.hears(baudRate)) device.write(src, 0, src.length);
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            if (connection == null) throw new IOException("Connection closed");
            if (baudRate <= 0) throw new IllegalArgumentException("Invalid baud rate: " + baudRate);
            this.baudRate = baudRate;
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            if (connection == null) throw new IOException("Connection closed");
        }

        @Override
        public void setRTS(boolean value) throws IOException {
            if (connection == null) throw new IOException("Connection closed");
        }
    }
}
