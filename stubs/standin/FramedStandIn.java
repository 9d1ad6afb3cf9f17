// Stand-in devices: a serial device speaking STX | LEN(2, big-endian, frame length - 4) | CMD | data | ETX | LRC (XOR of bytes 1..ETX).
package standin;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;

public abstract class FramedStandIn extends SerialStandIn {
    public static final byte STX = 0x02;
    public static final byte ETX = 0x03;
    public static final byte FS = 0x1C;
    protected static final Charset EUC_KR = Charset.forName("EUC-KR");

    private final ByteArrayOutputStream pending = new ByteArrayOutputStream();

    /** A whole frame with a good ETX and LRC. */
    protected abstract void onFrame(byte[] frame);

    /** A whole frame whose ETX or LRC is wrong. */
    protected abstract void onBadFrame(byte[] frame);

    /** A byte outside any frame (the app's raw commands such as ESC @). */
    protected void onStray(byte b) {
    }

    @Override
    protected final void receive(byte[] data) {
        for (byte b : data) {
            if (pending.size() == 0 && b != STX) {
                onStray(b);
                continue;
            }
            pending.write(b);
            byte[] p = pending.toByteArray();
            if (p.length < 3) continue;
            int total = (((p[1] & 0xff) << 8) | (p[2] & 0xff)) + 4;
            if (p.length < total) continue;
            pending.reset();
            if (p[total - 2] == ETX && p[total - 1] == lrc(p, total)) onFrame(p);
            else onBadFrame(p);
        }
    }

    /** XOR of bytes 1 .. length-2: everything between STX and the LRC slot. */
    public static byte lrc(byte[] frame, int length) {
        byte x = 0;
        for (int i = 1; i < length - 1; i++) x ^= frame[i];
        return x;
    }

    /**
     * STX LEN CMD body ETX LRC. The app splits answers on FS over the whole frame, so a length byte
     * equal to FS would add a field: a body that ends in FS then gets one more FS (an empty last
     * field, which the app drops).
     */
    public static byte[] frame(int cmd, byte[] body) {
        int len = body.length + 2;
        if (body.length > 0 && body[body.length - 1] == FS && ((len & 0xff) == FS || ((len >> 8) & 0xff) == FS)) {
            byte[] longer = new byte[body.length + 1];
            System.arraycopy(body, 0, longer, 0, body.length);
            longer[body.length] = FS;
            body = longer;
        }
        int total = body.length + 6;
        byte[] f = new byte[total];
        f[0] = STX;
        f[1] = (byte) ((total - 4) >> 8);
        f[2] = (byte) (total - 4);
        f[3] = (byte) cmd;
        System.arraycopy(body, 0, f, 4, body.length);
        f[total - 2] = ETX;
        f[total - 1] = lrc(f, total);
        return f;
    }

    /** The data of a frame (after CMD, before ETX) split on FS; field 0 is the text before the first FS. */
    public static String[] fields(byte[] frame) {
        String data = new String(frame, 4, frame.length - 6, EUC_KR);
        return data.split(String.valueOf((char) FS), -1);
    }

    /** ASCII text cut or padded with the pad character to width. */
    public static String fit(String text, int width, char pad) {
        StringBuilder sb = new StringBuilder(text == null ? "" : text);
        if (sb.length() > width) sb.setLength(width);
        while (sb.length() < width) sb.append(pad);
        return sb.toString();
    }
}
