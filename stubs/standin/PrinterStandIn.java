// Stand-in devices: a receipt printer that keeps the ESC/POS bytes it was sent, and reads back their text.
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public class PrinterStandIn extends SerialStandIn {
    private static final byte ESC = 0x1B;
    private static final byte GS = 0x1D;

    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private int cuts;

    @Override
    protected void receive(byte[] data) {
        printed.write(data, 0, data.length);
        for (int i = 0; i + 1 < data.length; i++) {
            if (data[i] == GS && data[i + 1] == 'V') cuts++;
        }
    }

    /** Every byte sent to the printer, commands included. */
    public synchronized byte[] received() {
        return printed.toByteArray();
    }

    /** Paper cuts ordered so far (GS V). */
    public synchronized int cuts() {
        return cuts;
    }

    public synchronized void clear() {
        printed.reset();
        cuts = 0;
    }

    /** The printed text: the bytes less the ESC/POS commands, read as EUC-KR. */
    public synchronized String text() {
        byte[] b = printed.toByteArray();
        ByteArrayOutputStream text = new ByteArrayOutputStream();
        int i = 0;
        while (i < b.length) {
            if (b[i] == ESC && i + 1 < b.length) {
                i += escLength(b[i + 1]);
            } else if (b[i] == GS && i + 1 < b.length) {
                i += gsLength(b, i);
            } else {
                text.write(b[i++]);
            }
        }
        return new String(text.toByteArray(), Charset.forName("EUC-KR"));
    }

    // ESC @ (init) has no argument; ESC p m t1 t2 (drawer) three; the other ESC commands one
    private static int escLength(byte command) {
        switch (command) {
            case '@':
                return 2;
            case 'p':
                return 5;
            default:
                return 3;
        }
    }

    // GS V m (cut), GS V m n for m 65/66; GS k m d1..dk NUL (barcode); the other GS commands one argument
    private static int gsLength(byte[] b, int i) {
        byte command = b[i + 1];
        if (command == 'V') {
            return i + 2 < b.length && (b[i + 2] == 65 || b[i + 2] == 66) ? 4 : 3;
        }
        if (command == 'k') {
            int j = i + 3;
            while (j < b.length && b[j] != 0) j++;
            return j - i + 1;
        }
        return 3;
    }
}
