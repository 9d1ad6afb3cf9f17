/*
 * Holds string constants that are computed once when the class is initialized. Some come from D
 * methods and the rest from local decoders, and there are also two compile-time constants. The
 * decoders share one per-character step. They differ only in which D method supplies the key and
 * which VV field supplies the mask, so each field depends on those runtime values as they stand
 * when the class is first initialized.
 */
package kr.co.dratelix.aossecure;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

public final class SecureStrings {

    /**
     * A boolean compile-time constant: other classes get its value inlined, so reading it does not
     * run the string initializers below.
     */
    public static final boolean enabled = false;

    /**
     * Also a compile-time constant, inlined at each use site just like enabled.
     */
    public static final int version = 29;

    /**
     * Static initializers run once, top to bottom, on first use of the class. If a D or decoder
     * call throws here, class initialization fails, and later uses of the class fail too.
     */
    public static final String primaryText = D.l1j("");

    /**
     * Decoders are static methods, so field initializers can call them even though they are
     * declared further down.
     */
    public static final String secondaryText = decodeSecondaryText("");

    public static final String tertiaryText = decodeTertiaryText("");

    public static final String quaternaryText = D.Ijj("");

    public static final String quinaryText = decodeQuinaryText("");

    public static final String senaryText = decodeSenaryText("");

    public static final String septenaryText = D.I1j("");

    public static final String octonaryText = decodeOctonaryText("");

    public static final String nonaryText = decodeNonaryText("");

    public static final String denaryText = D.l1j("");

    public static final String undenaryText = decodeUndenaryText("");

    public static final String duodenaryText = decodeDuodenaryText("");

    public static final String tredenaryText = D.iij("");

    public static final String quattuordenaryText = decodeQuattuordenaryText("");

    public static final String quindenaryText = decodeQuindenaryText("");

    public static final String sexdenaryText = D.j1l("");

    public static final String septendenaryText = D.Iil("");

    public static final String octodenaryText = D.j1l("");

    // Each decoder XORs the high byte with a runtime key and the low byte with a rotating 32-bit mask.
    public static String decodeQuindenaryText(final String src) {
        // Output has the same length as the input, one char per index.
        char[] output = new char[src.length()];
        // Read once per call, so every char of one string uses the same key.
        int key = D.IIj();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            // Multiplication and % bind tighter than >>, which binds tighter than ^, so the low
            // byte is XORed with byte (i mod 4) of VV.jji: i=0 shifts by 0, i=1 by 8, i=3 by 24,
            // and i=4 wraps back to 0. Only bits 8 to 15 of key survive the 0x0FF00 mask, and the
            // cast to char keeps 16 bits.
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.jji >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeOctonaryText(final String src) {
        char[] output = new char[src.length()];
        int key = D.IIj();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.IIl >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeUndenaryText(final String src) {
        char[] output = new char[src.length()];
        int key = D.IIj();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.jl1 >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeQuinaryText(final String src) {
        char[] output = new char[src.length()];
        // Takes its key from D.j1I instead of D.IIj; decodeNonaryText and decodeTertiaryText share
        // that key source but not this VV mask.
        int key = D.j1I();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.lIi >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeDuodenaryText(final String src) {
        char[] output = new char[src.length()];
        int key = D.lij();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.ii1 >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeQuattuordenaryText(final String src) {
        char[] output = new char[src.length()];
        int key = D.IIj();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.ijI >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeNonaryText(final String src) {
        char[] output = new char[src.length()];
        int key = D.j1I();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.ljj >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeTertiaryText(final String src) {
        char[] output = new char[src.length()];
        int key = D.j1I();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.Iii >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeSecondaryText(final String src) {
        char[] output = new char[src.length()];
        // Shares the VV.jji mask with decodeQuindenaryText but takes its key from D.llj, so the
        // two can differ in the high byte for the same input.
        int key = D.llj();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.jji >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

    public static String decodeSenaryText(final String src) {
        char[] output = new char[src.length()];
        int key = D.IIj();
        for (int i = 0; i < src.length(); i++) {
            char c = src.charAt(i);
            output[i] = (char) ((c ^ key) & 0x0FF00 | (((c & 0x0FF) ^ VV.jli >> (8 * i) % 32) & 0xFF));
        }
        return new String(output);
    }

}
