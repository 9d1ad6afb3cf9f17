// android_serialport_api replacement (no native library here): a tty opened as a file, or the stand-in attached to its path.
package android_serialport_api;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import standin.SerialStandIn;
import standin.StandIns;

/**
 * Without the native part the line settings (baud rate, flags) cannot be applied to a real tty: it
 * keeps the settings it has. A stand-in behind the path hears only its own baud rate.
 */
public class SerialPort {
    private final InputStream inputStream;
    private final OutputStream outputStream;
    private final FileInputStream fileIn;
    private final FileOutputStream fileOut;

    public SerialPort(File device, int baudrate, int flags) throws SecurityException, IOException {
        SerialStandIn standIn = StandIns.ttyAt(device.getAbsolutePath());
        if (standIn != null) {
            if (standIn.isDetached()) throw new IOException("device detached: " + device);
            fileIn = null;
            fileOut = null;
            inputStream = standIn.inputStream();
            outputStream = standIn.hears(baudrate) ? standIn.outputStream() : OutputStream.nullOutputStream();
            return;
        }
        if (!device.exists()) throw new IOException("no such device: " + device);
        if (!device.canRead() || !device.canWrite()) throw new SecurityException("no read/write access to " + device);
        fileIn = new FileInputStream(device);
        fileOut = new FileOutputStream(device);
        inputStream = fileIn;
        outputStream = fileOut;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void close() {
        try {
            if (fileIn != null) fileIn.close();
            if (fileOut != null) fileOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
