/*
 * Converts byte arrays to and from hexadecimal text and builds multi-line hex dumps. Most public
 * methods only forward their arguments to dispatch with a fixed key. dispatch XORs that key with
 * D.lij() and VV.Ill, and the result picks a branch. Branches call back into public methods, for
 * example the dump branch calls hexDump, which formats each offset through intToHexString. hexDump
 * and the decodeText helpers do their work directly.
 */
package kr.co.dratelix.aossecure.util;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * 바이트배열을 Hexa String 으로 변환하거나
 * Hexa String 을 바이트배열로 변환한다.
 */
public class HexCodec {

    /**
     * 헥사값을 표현할 문자열
     */
    private static final char[] upperHexDigits =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    /**
     * Indexed by nibble value 0–15, like upperHexDigits, for lowercase output.
     */
    private static final char[] lowerHexDigits =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static StringBuilder appendHex(StringBuilder sb, byte b, boolean upperCase) {
        return (StringBuilder) dispatch(578706, sb, b, upperCase);
    }

    public static String toHexString(byte[] b) {
        return (String) dispatch(578690, b);
    }

    /**
     * Hex dump 출력
     */
    public static String hexDump(byte[] buf, int off, int len) {

        final int width = 3; // 한 바이트가 차지하는 출력 폭
        final int col = 16;  // 한라인에 들어갈 데이터 개수

        StringBuilder s = new StringBuilder();
        byte t[] = new byte[col];

        // Header
        String dash = D.lii("");

        // c counts the bytes on the current line, and t keeps those bytes for the text column
        // printed after them.
        int c = 0;
        int i = 0;
        s.append(dash);
        s.append(intToHexString(off));

        int currentOffset = off;
        // off and len are not checked, so off+len beyond buf.length throws
        // ArrayIndexOutOfBoundsException.
        for (i = off; i < off + len; i++) {

            // 줄바꿈
            if (c == col) {
                // The line is flushed only when a seventeenth byte arrives. A dump whose length is
                // a multiple of 16 therefore prints its final line after the loop, not here.
                s.append(D.l1j(""));
                // Text Dump
                for (int j = 0; j < col; j++) {
                    // Only bytes 0x21–0x7D print as themselves; space, '~', control codes and
                    // bytes at or above 0x80 (negative as signed bytes) print the replacement text
                    // instead.
                    if (t[j] > 0x20 && t[j] < 0x7E) {
                        s.append(new String(t, j, 1));
                    } else {
                        s.append(decodeTextTwo(""));
                    }
                }
                s.append(dash);
                s.append(intToHexString(currentOffset));
                c = 0;
            }

            s.append(D.l1j(""));
            char[] toDigits = upperHexDigits;
            s.append(toDigits[(buf[i] >>> 4) & 0xF]);
            s.append(toDigits[buf[i] & 0xF]);
            t[c] = buf[i];
            c++;
            currentOffset++;
        }

        // 마지막 라인의 여백
        int padding = (col - c) * width + 1;
        // Pads missing byte columns so the text column lines up. For example, with len 20 the last
        // line holds 4 bytes, giving (16−4)*3+1 = 37 separators. With len 0, c is 0, so 49
        // separators are written and no text follows.
        for (int j = 0; j < padding; j++) {
            s.append(D.l1j(""));
        }
        // Text Dump
        for (i = 0; i < c; i++) {
            if (t[i] > 0x20 && t[i] < 0x7E) {
                s.append(new String(t, i, 1));
            } else {
                s.append(decodeTextTwo(""));
            }
        }

        return s.toString();
    }

    public static byte[] fromHexString(String s) {
        return (byte[]) dispatch(578738, s);
    }

    private static int hexDigitValue(char digit) {
        return (Integer) dispatch(578722, digit);
    }

    public static byte[] byteToBytes(byte b) {
        return (byte[]) dispatch(578770, b);
    }

    public static byte[] intToBytes(int value) {
        return (byte[]) dispatch(578754, value);
    }

    public static String byteToHexString(byte bd) {
        return (String) dispatch(578802, bd);
    }

    public static String intToHexString(int value) {
        return (String) dispatch(578786, value);
    }

    public static String toLowerHexString(byte[] b) {
        return (String) dispatch(578578, b);
    }

    public static String decodeTextOne(String t){
        final char[] obfBuf = new char[t.length()];
        final int magicValue = D.j1I();

        for (int i = 0; i < t.length(); i++) {
            final char c = t.charAt(i);
            final int upperbyte = (magicValue ^ c) & 0xff00;
            final int lowerbyte = ((VV.jIi >> (i * 8 % 32)) ^ (c & 0xff)) & 0xff;
            obfBuf[i] = (char) (upperbyte | lowerbyte);
        }

        return new String(obfBuf);
    }

    public static Object dispatch(int arg0, Object... args) {
        // Keys that do not map to a case return null, which makes a caller's unboxing cast throw.
        int magicValue = D.lij() ^ VV.Ill ^ arg0;
        switch (magicValue) {
            case 795929165: {
                byte[] b = (byte[]) args[0];
                boolean upperCase = (Boolean) args[1];
                return encodeHex(b, 0, b.length, upperCase);
            }
            case 795929197:
                // Expects (byte[], Integer, Integer) and always encodes in uppercase.
                return encodeHex((byte[]) args[0], (Integer) args[1], (Integer) args[2], true);
            case 795929213: {
                byte[] b = (byte[]) args[0];
                return encodeHex(b, 0, b.length, true);
            }
            case 795929245: {
                byte bd = (Byte) args[0];
                // Wraps the byte in a one-element array and formats it through toLowerHexString.
                return toLowerHexString(byteToBytes(bd));
            }
            case 795929181: {
                byte[] buf = (byte[]) args[0];
                int off = (Integer) args[1];
                int len = (Integer) args[2];
                boolean dim = (Boolean) args[3];

                // Core encoder: expects (byte[], Integer off, Integer len, Boolean), writes two
                // digits per byte, high nibble first. It does no bounds check, and a negative len
                // throws NegativeArraySizeException.
                char[] digits = dim ? upperHexDigits : lowerHexDigits;
                char[] dstChars = new char[len * 2];
                int dstIndex = 0;
                for (int i = off; i < off + len; i++) {
                    final byte b1 = buf[i];
                    // b1 is signed, but the shift followed by & 0xf still yields the unsigned
                    // nibble: 0xAB (−85) gives A then B.
                    dstChars[dstIndex++] = digits[ (b1>>>4) & 0xf ];
                    dstChars[dstIndex++] = digits[ b1 & 0xf ];
                }

                return new String(dstChars);
            }
            case 795929229: {
                int value = (Integer) args[0];
                return toLowerHexString(intToBytes(value));
            }
            case 795929261: {
                // big-endian 4바이트 배열로 변환
                int value = (Integer) args[0];
                byte[] bytes = new byte[4];
                // Example: 0x12345678 gives {0x12, 0x34, 0x56, 0x78}.
                bytes[3] = (byte) (value & 0xff);
                bytes[2] = (byte) ((value >> 8) & 0xff);
                bytes[1] = (byte) ((value >> 16) & 0xff);
                bytes[0] = (byte) ((value >> 24) & 0xff);
                return bytes;
            }
            case 795929277:
                return new byte[]{(Byte) args[0]};
            case 795929293: {
                char digit = (Character) args[0];
                // Returns an Integer (autoboxed) and accepts both letter cases: 'c' and 'C' both
                // give 12.
                if (digit >= '0' && digit <= '9') return digit - '0';
                if (digit >= 'A' && digit <= 'F') return (digit - 'A') + 10;
                if (digit >= 'a' && digit <= 'f') return (digit - 'a') + 10;
                // Any other character throws, and the message embeds the offending digit.
                throw new RuntimeException(decodeTextOne("") + digit + D.I1j(""));
            }
            case 795929309: {
                String s = (String) args[0];
                int len1 = s.length();
                // Reads two chars per byte. "3f" gives 63, and "ff" gives −1 because of the byte
                // cast. An odd-length string throws when charAt(i + 1) passes the end, and an
                // empty string gives an empty array.
                byte[] data = new byte[len1 / 2];
                for (int i = 0; i < len1; i += 2) {
                    data[i / 2] = (byte) ((hexDigitValue(s.charAt(i)) << 4) + hexDigitValue(s.charAt(i + 1)));
                }
                return data;
            }
            case 795929325: {
                byte[] bb = (byte[]) args[0];
                return hexDump(bb, 0, bb.length);
            }
            case 795929341: {
                StringBuilder sb = (StringBuilder) args[0];
                byte b1 = (Byte) args[1];
                boolean upperCase1 = (Boolean) args[2];
                char[] digits1 = (upperCase1) ? upperHexDigits : lowerHexDigits;
                // Uses >> rather than >>>, but the 0xF mask yields the same nibble. It returns the
                // same builder so calls can be chained.
                sb.append(digits1[(b1 >> 4) & 0xF]);
                sb.append(digits1[b1 & 0xF]);
                return sb;
            }
            default:
                return null;
        }
    }

    public static String toHexRange(byte[] b, int off, int len) {
        return (String) dispatch(578562, b, off, len);
    }


    /**
     * 입력된 바이트 배열에서 시작위치 off 부터 len 의 갯수만큼 hex 코드로 변환.
     *
     * @param b    입력바이트배열
     * @param off  시작위치
     * @param len  대상개수
     * @param flag 대문자로 변환할 경우 true, 소문자로 변환할 경우 false
     */
    public static String encodeHex(byte[] b, int off, int len, boolean flag) {
        return (String) dispatch(578610, b, off, len, flag);
    }

    public static String decodeTextTwo(String t){
        final char[] obfBuf = new char[t.length()];
        final int magicValue = D.lij();

        for (int i = 0; i < t.length(); i++) {
            final char c = t.charAt(i);
            final int upperbyte = (magicValue ^ c) & 0xff00;
            final int lowerbyte = ((VV.iji >> (i * 8 % 32)) ^ (c & 0xff)) & 0xff;
            obfBuf[i] = (char) (upperbyte | lowerbyte);
        }

        return new String(obfBuf);
    }

    /**
     * 바이트 배열을 hex 코드로 변환
     */
    public static String encodeHexCase(byte[] b, boolean upperCase) {
        return (String) dispatch(578594, b, upperCase);
    }

}
