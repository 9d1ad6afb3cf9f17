// Stand-in devices: a serial device that answers what the app writes to it (bytes to and from the app, open/detached state).
package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.function.BooleanSupplier;

public abstract class SerialStandIn {
    private final ArrayDeque<Byte> toApp = new ArrayDeque<>();
    private volatile boolean detached;
    private volatile int baudRate;
    private long readyAt;

    /** Time from the app's write to the device's answer on the line. */
    private static final long LINE_DELAY_MS = 20;

    /** Takes bytes the app wrote; the device answers through {@link #send}. */
    protected abstract void receive(byte[] data);

    /** Bytes the app wrote to the device. */
    public final synchronized void write(byte[] data, int offset, int length) throws IOException {
        if (detached) throw new IOException("device detached");
        byte[] chunk = new byte[length];
        System.arraycopy(data, offset, chunk, 0, length);
        receive(chunk);
    }

    /**
     * Queues bytes for the app to read. Like a device on a serial line, they reach the app a moment after it wrote,
     * never while its write call is still running.
     */
    protected final synchronized void send(byte[] bytes) {
        for (byte b : bytes) toApp.add(b);
        readyAt = System.currentTimeMillis() + LINE_DELAY_MS;
        notifyAll();
    }

    /**
     * Copies what the device sent into dest, waiting up to timeoutMs for the first byte (0: until a
     * byte comes). Returns 0 when nothing came in time.
     */
    public final synchronized int read(byte[] dest, int timeoutMs) throws IOException {
        return read(dest, timeoutMs, () -> true);
    }

    /** The same, for a reader whose port may close while it waits: it then fails and leaves the bytes to the next. */
    public final synchronized int read(byte[] dest, int timeoutMs, BooleanSupplier open) throws IOException {
        long end = System.currentTimeMillis() + timeoutMs;
        while (toApp.isEmpty() || System.currentTimeMillis() < readyAt) {
            if (detached) throw new IOException("device detached");
            if (!open.getAsBoolean()) throw new IOException("Connection closed");
            long now = System.currentTimeMillis();
            if (timeoutMs != 0 && now >= end) return 0;
            // nothing sent yet: up to the timeout (0: no limit); bytes on their way: until they arrive
            long wait = toApp.isEmpty() ? (timeoutMs == 0 ? 0 : end - now) : Math.max(1, readyAt - now);
            try {
                wait(wait);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new IOException(e);
            }
        }
        if (!open.getAsBoolean()) throw new IOException("Connection closed");
        int n = 0;
        while (n < dest.length && !toApp.isEmpty()) dest[n++] = toApp.poll();
        return n;
    }

    public final synchronized int available() {
        return toApp.size();
    }

    /** The app opened its end: output from an earlier connection is gone. */
    public final synchronized void opened() {
        toApp.clear();
    }

    /** The app closed its end: the device drops what it was waiting to answer. */
    public final synchronized void closed() {
        onClosed();
        notifyAll();
    }

    protected void onClosed() {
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
