// usb-serial-for-android replacement (not served here): reads a port in a loop and hands what comes to a listener.
package com.hoho.android.usbserial.util;

import com.hoho.android.usbserial.driver.UsbSerialPort;

import java.util.Arrays;

public class SerialInputOutputManager implements Runnable {
    public interface Listener {
        /** Called on the reading thread with the bytes of one read. */
        void onNewData(byte[] data);

        /** Called on the reading thread when reading fails; the loop ends after it. */
        void onRunError(Exception e);
    }

    private final UsbSerialPort port;
    private final byte[] readBuffer = new byte[4096];
    private volatile Listener listener;
    private volatile boolean running;
    private volatile boolean stopped;
    private int readTimeout = 0;
    private int writeTimeout = 0;

    public SerialInputOutputManager(UsbSerialPort port) {
        this.port = port;
    }

    public SerialInputOutputManager(UsbSerialPort port, Listener listener) {
        this.port = port;
        this.listener = listener;
    }

    public synchronized void setListener(Listener listener) {
        this.listener = listener;
    }

    public synchronized Listener getListener() {
        return listener;
    }

    public void setReadTimeout(int timeout) {
        if (running) throw new IllegalStateException("readTimeout only configurable before the manager runs");
        this.readTimeout = timeout;
    }

    /** Timeout for writes queued through this manager (kept for callers; the app writes through the port). */
    public void setWriteTimeout(int timeout) {
        this.writeTimeout = timeout;
    }

    /** Ends the loop after the read in progress. */
    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        if (running) throw new IllegalStateException("Already running");
        running = true;
        try {
            while (!stopped) {
                int len = port.read(readBuffer, readTimeout);
                Listener current = getListener();
                if (len > 0 && current != null) {
                    current.onNewData(Arrays.copyOf(readBuffer, len));
                }
            }
        } catch (Exception e) {
            Listener current = getListener();
            if (!stopped && current != null) {
                current.onRunError(e);
            }
        } finally {
            running = false;
        }
    }
}
