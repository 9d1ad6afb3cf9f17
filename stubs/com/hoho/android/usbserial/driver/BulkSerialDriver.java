// usb-serial-for-android replacement (not served here): a one-port driver; the port is the stand-in device's link when one is attached to the device, else bulk transfers with CDC-ACM line settings.
package com.hoho.android.usbserial.driver;

import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import standin.StandIns;

public class BulkSerialDriver implements UsbSerialDriver {
    private final UsbDevice device;
    private final UsbSerialPort port;

    public BulkSerialDriver(UsbDevice device) {
        this.device = device;
        UsbSerialPort standIn = StandIns.portFor(this, device);
        this.port = standIn != null ? standIn : new BulkPort();
    }

    @Override
    public UsbDevice getDevice() {
        return device;
    }

    @Override
    public List<UsbSerialPort> getPorts() {
        return Collections.singletonList(port);
    }

    private class BulkPort implements UsbSerialPort {
        private static final int SET_LINE_CODING = 0x20;
        private static final int SET_CONTROL_LINE_STATE = 0x22;
        private static final int REQUEST_TYPE_CLASS_OUT = 0x21;

        private UsbDeviceConnection connection;
        private UsbInterface dataInterface;
        private UsbInterface controlInterface;
        private UsbEndpoint in;
        private UsbEndpoint out;
        private boolean dtr;
        private boolean rts;

        @Override
        public UsbSerialDriver getDriver() {
            return BulkSerialDriver.this;
        }

        @Override
        public UsbDevice getDevice() {
            return device;
        }

        @Override
        public void open(UsbDeviceConnection connection) throws IOException {
            if (this.connection != null) throw new IOException("Already open");
            if (connection == null) throw new IOException("No connection");
            for (int i = 0; i < device.getInterfaceCount(); i++) {
                UsbInterface usbInterface = device.getInterface(i);
                if (usbInterface.getInterfaceClass() == UsbConstants.USB_CLASS_COMM && controlInterface == null) {
                    controlInterface = usbInterface;
                }
                UsbEndpoint bulkIn = null, bulkOut = null;
                for (int e = 0; e < usbInterface.getEndpointCount(); e++) {
                    UsbEndpoint endpoint = usbInterface.getEndpoint(e);
                    if (endpoint.getType() != UsbConstants.USB_ENDPOINT_XFER_BULK) continue;
                    if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) bulkIn = endpoint;
                    else bulkOut = endpoint;
                }
                if (bulkIn != null && bulkOut != null && dataInterface == null) {
                    dataInterface = usbInterface;
                    in = bulkIn;
                    out = bulkOut;
                }
            }
            if (dataInterface == null) throw new IOException("No bulk endpoints on " + device.getDeviceName());
            if (!connection.claimInterface(dataInterface, true)) throw new IOException("Could not claim interface");
            this.connection = connection;
        }

        @Override
        public void close() throws IOException {
            if (connection == null) throw new IOException("Already closed");
            connection.releaseInterface(dataInterface);
            connection.close();
            connection = null;
            dataInterface = null;
            controlInterface = null;
        }

        @Override
        public boolean isOpen() {
            return connection != null;
        }

        @Override
        public int read(byte[] dest, int timeout) throws IOException {
            if (connection == null) throw new IOException("Connection closed");
            int n = connection.bulkTransfer(in, dest, dest.length, timeout);
            // A failed or timed-out transfer (-1) reads as 0 bytes here, so a lost connection
            // looks like silence; the library's ports test the connection after a failed timed
            // read and throw IOException when it is gone.
            return Math.max(n, 0);
        }

        @Override
        public void write(byte[] src, int timeout) throws IOException {
            if (connection == null) throw new IOException("Connection closed");
            int offset = 0;
            while (offset < src.length) {
                int n = connection.bulkTransfer(out, src, offset, src.length - offset, timeout);
                if (n <= 0) throw new IOException("Error writing " + (src.length - offset) + " bytes at offset " + offset);
                offset += n;
            }
        }

        @Override
        public void setParameters(int baudRate, int dataBits, int stopBits, int parity) throws IOException {
            // Any stop-bit value but STOPBITS_1 is sent as 2 and nothing is checked here, unlike
            // the library's CDC-ACM port, which sends 1 for one and a half stop bits and throws
            // IllegalArgumentException for an invalid baud rate, stop bits or parity.
            byte stop = (byte) (stopBits == STOPBITS_1 ? 0 : 2);
            byte[] coding = {(byte) baudRate, (byte) (baudRate >> 8), (byte) (baudRate >> 16), (byte) (baudRate >> 24),
                    stop, (byte) parity, (byte) dataBits};
            control(SET_LINE_CODING, 0, coding);
        }

        @Override
        public void setDTR(boolean value) throws IOException {
            dtr = value;
            control(SET_CONTROL_LINE_STATE, (dtr ? 1 : 0) | (rts ? 2 : 0), null);
        }

        @Override
        public void setRTS(boolean value) throws IOException {
            rts = value;
            control(SET_CONTROL_LINE_STATE, (dtr ? 1 : 0) | (rts ? 2 : 0), null);
        }

        // class requests go to the CDC control interface; a device without one takes its settings as they are
        private void control(int request, int value, byte[] data) throws IOException {
            if (connection == null) throw new IOException("Connection closed");
            if (controlInterface == null) return;
            int n = connection.controlTransfer(REQUEST_TYPE_CLASS_OUT, request, value, controlInterface.getId(),
                    data, data == null ? 0 : data.length, 5000);
            if (n < 0) throw new IOException("Control transfer " + request + " failed");
        }
    }
}
