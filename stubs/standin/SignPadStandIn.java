// Stand-in devices: a sign pad that answers device/SignPad's frames and sends the keys and signatures the run or test enters.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A0 (status) is answered with the ACK frame 02 00 02 06 03 07. A1 (sign screen) waits for
 * {@link #sign}: each point then goes out as a 6-byte record 02 X Y S 03 LRC (S '0' starts a stroke,
 * '1' continues it) and the ACK frame closes the signature. A3/A4 (keypad) wait for
 * {@link #enterKeys}: B3 carries the digits, B4 the PIN encrypted with the random key A4 sent.
 * A2 (cancel) is answered with ACK; a frame with a bad checksum with NAK.
 */
public class SignPadStandIn extends FramedStandIn {
    public static final byte[] ACK = {0x02, 0x00, 0x02, 0x06, 0x03, 0x07};
    public static final byte[] NAK = {0x02, 0x00, 0x02, 0x15, 0x03, 0x14};
    public static final byte[] CANCELLED = {0x02, 0x00, 0x02, 0x1B, 0x03, 0x1A};

    private byte[] request;
    private final ArrayDeque<String> keys = new ArrayDeque<>();
    private final ArrayDeque<int[][][]> signatures = new ArrayDeque<>();
    private List<String> screen = new ArrayList<>();
    private boolean nakAll;
    private final List<Integer> commands = new ArrayList<>();

    // ---- what a run or a test does to the pad ----

    /** Digits typed on the pad; a waiting keypad request gets them, else the next one. */
    public synchronized void enterKeys(String digits) {
        keys.add(digits);
        answer();
    }

    /** A signature: strokes of {x, y} points (0..255). A waiting sign screen gets it, else the next one. */
    public synchronized void sign(int[][]... strokes) {
        signatures.add(strokes);
        answer();
    }

    /** The customer pressed cancel on the pad. */
    public synchronized void cancelOnPad() {
        if (request != null) {
            request = null;
            send(CANCELLED);
        }
    }

    /** A broken pad: every frame is answered with NAK. */
    public synchronized void answerNak(boolean nak) {
        this.nakAll = nak;
    }

    /** The text lines of the last sign or keypad screen. */
    public synchronized List<String> screen() {
        return new ArrayList<>(screen);
    }

    public synchronized List<Integer> commands() {
        return new ArrayList<>(commands);
    }

    // ---- frames ----

    @Override
    protected void onFrame(byte[] f) {
        int cmd = f[3] & 0xff;
        commands.add(cmd);
        if (nakAll) {
            send(NAK);
            return;
        }
        String[] fields = fields(f);
        switch (cmd) {
            case 0xA0:
                send(ACK);
                break;
            case 0xA1: // "00", pad id (16), then 4 lines
                screen = new ArrayList<>(Arrays.asList(fields));
                if (!screen.isEmpty()) screen.set(0, tail(screen.get(0), 18));
                request = f;
                answer();
                break;
            case 0xA2:
                request = null;
                send(ACK);
                break;
            case 0xA3: // '0', max length (2), line 1 FS line 2 FS line 3 FS line 4 FS timeout (2)
            case 0xA4: // random key (16) FS "00" pad id (16) max length (2), line 1 FS ... FS timeout (2)
                screen = new ArrayList<>(Arrays.asList(fields).subList(cmd == 0xA4 ? 1 : 0, Math.max(1, fields.length - 1)));
                if (!screen.isEmpty()) screen.set(0, tail(screen.get(0), cmd == 0xA4 ? 20 : 3));
                request = f;
                answer();
                break;
            default:
                send(NAK);
        }
    }

    @Override
    protected void onClosed() {
        request = null;
    }

    @Override
    protected void onBadFrame(byte[] frame) {
        send(NAK);
    }

    private void answer() {
        if (request == null) return;
        int cmd = request[3] & 0xff;
        String[] fields = fields(request);
        if (cmd == 0xA1 && !signatures.isEmpty()) {
            for (int[][] stroke : signatures.poll()) {
                for (int i = 0; i < stroke.length; i++) send(point(stroke[i][0], stroke[i][1], i == 0 ? '0' : '1'));
            }
            request = null;
            send(ACK);
        } else if (cmd == 0xA3 && !keys.isEmpty()) {
            String digits = limit(keys.poll(), maxLength(fields[0], 1));
            request = null;
            send(frame(0xB3, (String.format("%02d", digits.length()) + digits).getBytes(StandardCharsets.US_ASCII)));
        } else if (cmd == 0xA4 && !keys.isEmpty()) {
            String randomKey = fields[0];
            String digits = limit(keys.poll(), maxLength(fields.length > 1 ? fields[1] : "", 18));
            request = null;
            String body = "16" + String.format("%02d", digits.length()) + encryptPin(digits, randomKey);
            send(frame(0xB4, body.getBytes(StandardCharsets.US_ASCII)));
        }
    }

    private static int maxLength(String field, int at) {
        try {
            return Integer.parseInt(field.substring(at, at + 2));
        } catch (RuntimeException e) {
            return 99;
        }
    }

    private static String tail(String field, int from) {
        return field.length() > from ? field.substring(from) : "";
    }

    private static String limit(String digits, int max) {
        return max > 0 && digits.length() > max ? digits.substring(0, max) : digits;
    }

    // a coordinate of 3 would read as ETX inside the record, so it is moved one step
    private static byte[] point(int x, int y, char state) {
        byte bx = (byte) (x == 3 ? 4 : Math.max(0, Math.min(255, x)));
        byte by = (byte) (y == 3 ? 4 : Math.max(0, Math.min(255, y)));
        byte[] record = {STX, bx, by, (byte) state, ETX, 0};
        record[5] = lrc(record, 6);
        return record;
    }

    /**
     * The pad's PIN encryption: the digits, F-padded to 8, XOR the first 8 bytes of SHA-256 of the
     * random key, as 16 hex digits. The stand-in reader checks a cash IC PIN the same way.
     */
    public static String encryptPin(String pin, String randomKey) {
        try {
            byte[] key = MessageDigest.getInstance("SHA-256").digest(randomKey.getBytes(StandardCharsets.US_ASCII));
            byte[] block = fit(pin, 8, 'F').getBytes(StandardCharsets.US_ASCII);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(String.format("%02X", (block[i] ^ key[i]) & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
