// Stand-in devices: a serial device that answers what the app writes to it (bytes to and from the app, open/detached state).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;

public abstract class SerialStandIn {
    private final ArrayDeque<Byte> toApp = new ArrayDeque<>();
    private volatile boolean detached;
    private volatile int baudRate;

    /** Takes bytes the app wrote; the device answers through {@link #send}. */
    protected abstract void receive(byte[] data);

    /** Bytes the app wrote to the device. */
    public final synchronized void write(byte[] data, int offset, int length) throws IOException {
        if (detached) throw new IOException("device detached");
        byte[] chunk = new byte[length];
        System.arraycopy(data, offset, chunk, 0, length);
        receive(chunk);
    }

    /** Queues bytes for the app to read. */
    protected final synchronized void send(byte[] bytes) {
        for (byte b : bytes) toApp.add(b);
        notifyAll();
    }

    /**
     * Copies what the device sent into dest, waiting up to timeoutMs for the first byte (0: until a
     * byte comes). Returns 0 when nothing came in time.
     */
    public final synchronized int read(byte[] dest, int timeoutMs) throws IOException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (toApp.isEmpty()) {
            if (detached) throw new IOException("device detached");
            long left = timeoutMs == 0 ? 0 : end - System.currentTimeMillis();
            if (timeoutMs != 0 && left <= 0) return 0;
            try {
                wait(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        int n = 0;
        while (n < dest.length && !toApp.isEmpty()) dest[n++] = toApp.poll();
        return n;
    }

    public final synchronized int available() {
        return toApp.size();
    }

    /** The line speed the device talks at; a port set to another speed reaches it as noise. 0: any. */
    public final void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    public final boolean hears(int portBaudRate) {
        return baudRate == 0 || baudRate == portBaudRate;
    }

    /** Unplugged: reads and writes fail from now on. */
    public final synchronized void detach() {
        detached = true;
        notifyAll();
    }

    public final synchronized void reattach() {
        detached = false;
        toApp.clear();
    }

    public final boolean isDetached() {
        return detached;
    }

    /** The device as the two streams of a tty. */
    public InputStream inputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                return SerialStandIn.this.read(one, 0) == 1 ? one[0] & 0xff : -1;
            }

            @Override
            public int read(byte[] b, int off, int len) throws IOException {
                if (len == 0) return 0;
                byte[] part = new byte[len];
                int n = SerialStandIn.this.read(part, 0);
                System.arraycopy(part, 0, b, off, n);
                return n;
            }

            @Override
            public int available() {
                return SerialStandIn.this.available();
            }
        };
    }

    public OutputStream outputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                SerialStandIn.this.write(new byte[]{(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] b, int off, int len) throws IOException {
                SerialStandIn.this.write(b, off, len);
            }
        };
    }
}
