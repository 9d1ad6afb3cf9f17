// usb-serial-for-android replacement (not served here): finds the USB serial devices UsbManager lists.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import java.util.ArrayList;
import java.util.List;

public class UsbSerialProber {
    /** vendor id, product id of the USB serial chips this prober knows (FTDI, Silicon Labs, Prolific, WCH) */
    private static final int[][] KNOWN_CHIPS = {
            {0x0403, 0x6001}, {0x0403, 0x6010}, {0x0403, 0x6011}, {0x0403, 0x6014}, {0x0403, 0x6015},
            {0x10C4, 0xEA60}, {0x10C4, 0xEA70}, {0x10C4, 0xEA71},
            {0x067B, 0x2303},
            {0x1A86, 0x7523}, {0x1A86, 0x5523},
    };

    private static final UsbSerialProber DEFAULT = new UsbSerialProber();

    public static UsbSerialProber getDefaultProber() {
        return DEFAULT;
    }

    /** A driver for every listed device that is a known chip or a CDC-ACM device, in UsbManager's order. */
    public List<UsbSerialDriver> findAllDrivers(UsbManager usbManager) {
        List<UsbSerialDriver> drivers = new ArrayList<>();
        for (UsbDevice device : usbManager.getDeviceList().values()) {
            UsbSerialDriver driver = probeDevice(device);
            if (driver != null) {
                drivers.add(driver);
            }
        }
        return drivers;
    }

    public UsbSerialDriver probeDevice(UsbDevice device) {
        for (int[] chip : KNOWN_CHIPS) {
            if (chip[0] == device.getVendorId() && chip[1] == device.getProductId()) {
                return new BulkSerialDriver(device);
            }
        }
        if (device.getDeviceClass() == UsbConstants.USB_CLASS_COMM) {
            return new BulkSerialDriver(device);
        }
        for (int i = 0; i < device.getInterfaceCount(); i++) {
            if (device.getInterface(i).getInterfaceClass() == UsbConstants.USB_CLASS_COMM) {
                return new BulkSerialDriver(device);
            }
        }
        return null;
    }
}
