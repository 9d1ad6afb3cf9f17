/*
 * Splits a fixed-layout byte record into string values in a caller-supplied HashMap: a header read
 * from fixed byte offsets, then a body whose numbered fields come from EscPosUtils.extractField.
 * parse is the main path: it reads the header, picks a body layout from type (1, 2 or 3), and for
 * type 2 also from the first three characters of the record tag, which it stores in the tag field.
 * parseBody1 to parseBody3 reach three body layouts through dispatch, whose switch value mixes a
 * runtime key with a per-layout code; the body-2 case there reads tag, so parse must have run
 * first. Map keys and charset names come from many static decoders that share one per-character
 * transform and differ only in their key method and VV constant.
 */
package kr.co.dratelix.api.serverspec;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import app.codec.EscPosUtils;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

public class RecordParser {

    private EscPosUtils codec = new EscPosUtils();
    /**
     * Set from recordTag at the start of every parse call and read by parse's type-2 branch and by
     * dispatch's body-2 case, which compare its first three characters; it is null until parse
     * first runs and then holds the most recent call's tag.
     */
    private String tag;

    // Each decoder below unmasks an obfuscated string: the high byte is XORed with a key,
    // the low byte with a byte of a constant that rotates with the position.
    public static String decodeBody3Key34(String s) {
        // A null s throws NullPointerException here; the output always has exactly as many chars
        // as the input.
        int n = s.length();
        char[] out = new char[n];
        // The key method is called once per decode, before the loop, and only bits 8 to 15 of its
        // int reach the output, through the 0xFF00 mask below.
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            // XOR then the 0xFF00 mask keeps the char's high byte flipped by key bits 8 to 15 and
            // clears the low byte, which the next steps fill in; running the same method on its
            // own output restores the input, since each byte is XORed with a value that depends
            // only on the key, the constant and the position.
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            // r cycles 0, 8, 16, 24 for i = 0 to 3 and then wraps: i = 5 gives 40 % 32 = 8, so
            // chars 1, 5, 9 and so on all use byte 1 of the constant.
            r %= 32;
            // Shifting right by r and masking with 0xFF picks byte i % 4 of VV.Il1; the sign bits
            // an arithmetic shift brings in from a negative constant are cut off by the mask.
            t |= ((VV.Il1 >> r) ^ (c & 0xFF)) & 0xFF;
            // t holds at most 16 bits, so the cast to char loses nothing.
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Same transform with D.IIj and VV.iji, the same pair as decodeBody3Key18, so the two bodies
     * are identical; dispatch's body-3 case uses its result as the key for field 19.
     */
    public static String decodeBody3Key19(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iji >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.j11; parse's type-3 branch keys field 42 with its result.
     */
    public static String decodeRecord3Key42(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.j11 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.iIj, the same pair as decodeRecord1Key12, so both give the same result for
     * the same input; parse's type-3 branch keys field 12 with it.
     */
    public static String decodeRecord3Key12(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iIj >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.IIl, the same pair as decodeHeaderKey10; parse's type-1 branch keys field
     * 13 with its result.
     */
    public static String decodeRecord1Key13(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.IIl >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.j1I with VV.Il1, the constant decodeBody3Key34 and decodeHeaderKey100 also use, so
     * for the same input the low bytes match theirs and only the high bytes can differ; dispatch's
     * body-3 case keys field 31 with it.
     */
    public static String decodeBody3Key31(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.j1I();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Il1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.iji; dispatch's body-3 case keys field 13 with it, and its low bytes match
     * those of decodeBody3Key18, decodeBody3Key19, decodeBody3Key24 and decodeBody3Key25 for the
     * same input.
     */
    public static String decodeBody3Key13(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iji >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.Iii, the same pair as decodeBody1Key4; parse's type-3 branch keys field 13
     * with its result.
     */
    public static String decodeRecord3Key13(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Iii >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.jI1; parse's type-3 branch keys field 38 with its result.
     */
    public static String decodeRecord3Key38(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jI1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.j1I and VV.I1I; dispatch's body-2 case keys field 2 with its result.
     */
    public static String decodeBody2Key2(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.j1I();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.I1I >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.ii1, the same pair as decodeRecord3Key6, so one string serves as
     * parseHeader's charset name and as a type-3 map key in parse.
     */
    public static String decodeHeaderCharset(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ii1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical body to decodeBody3Key19; dispatch's body-3 case keys field 18 with it and field
     * 19 with decodeBody3Key19, so if D.IIj returns the same int both times the keys are equal and
     * field 19's value replaces field 18's.
     */
    public static String decodeBody3Key18(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iji >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.lil; dispatch's body-1 case keys field 5 with its result.
     */
    public static String decodeBody1Key5(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lil >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.j11; dispatch's body-3 case keys field 26 with its result.
     */
    public static String decodeBody3Key26(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.j11 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.IjI; parse keys the 4 header bytes at offset 1 with its result.
     */
    public static String decodeRecordHeaderKey1(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.IjI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.ilI; dispatch's body-3 case keys its last field, 46, with the result.
     */
    public static String decodeBody3Key46(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ilI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Same pair as decodeRecord3Key13 (D.lij, VV.Iii); dispatch's body-1 case keys field 4 with
     * it.
     */
    public static String decodeBody1Key4(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Iii >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.ll1; dispatch's body-1 case keys field 7 with its result.
     */
    public static String decodeBody1Key7(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ll1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.iil; dispatch's body-1 case keys field 8 with its result.
     */
    public static String decodeBody1Key8(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iil >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.jIi; dispatch's body-1 case keys field 11 with its result.
     */
    public static String decodeBody1Key11(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jIi >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.ljj; parse keys the single header byte at offset 15 with its result.
     */
    public static String decodeRecordHeaderKey15(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ljj >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.ljI, the same pair as decodeHeaderKey1, so body-3 field 8 in dispatch and
     * the offset-1 header field in parseHeader get the same key string.
     */
    public static String decodeBody3Key8(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ljI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    // Fixed-offset fields at the start of a record.
    private static int parseHeader(byte[] data, HashMap fields) throws UnsupportedEncodingException {
        // data must hold at least 101 bytes because the last copy reads offset 100; a shorter
        // array makes System.arraycopy throw IndexOutOfBoundsException, which this method does not
        // catch. Byte 0 is never read.
        byte[] raw = new byte[4];
        System.arraycopy(data, 1, raw, 0, 4);
        String charset;
        // The charset name is decoded once and reused for all 15 fields; new String throws
        // UnsupportedEncodingException, which this method passes on, if that name is not a
        // supported charset.
        String value = new String(raw, charset = decodeHeaderCharset(""));
        fields.put(decodeHeaderKey1(""), value);
        raw = new byte[1];
        System.arraycopy(data, 5, raw, 0, 1);
        value = new String(raw, charset);
        fields.put(D.Iij(""), value);
        raw = new byte[4];
        System.arraycopy(data, 6, raw, 0, 4);
        value = new String(raw, charset);
        fields.put(decodeHeaderKey6(""), value);
        raw = new byte[1];
        System.arraycopy(data, 10, raw, 0, 1);
        value = new String(raw, charset);
        fields.put(decodeHeaderKey10(""), value);
        raw = new byte[1];
        // Bytes 11 to 14 are skipped: the read before this one ends at offset 10 and this one
        // starts at 15.
        System.arraycopy(data, 15, raw, 0, 1);
        value = new String(raw, charset);
        fields.put(decodeHeaderKey15(""), value);
        raw = new byte[12];
        // The 96 bytes read (4+1+4+1+1+12+4+12+4+4+6+10+16+16+1) plus the 4 skipped bytes cover
        // offsets 1 to 100 without gaps or overlap.
        System.arraycopy(data, 16, raw, 0, 12);
        value = new String(raw, charset);
        fields.put(D.li1(""), value);
        raw = new byte[4];
        System.arraycopy(data, 28, raw, 0, 4);
        value = new String(raw, charset);
        fields.put(D.l1j(""), value);
        raw = new byte[12];
        System.arraycopy(data, 32, raw, 0, 12);
        value = new String(raw, charset);
        String key = decodeHeaderKey32("");
        fields.put(key == null ? decodeHeaderKey32("") : key, value);
        raw = new byte[4];
        System.arraycopy(data, 44, raw, 0, 4);
        value = new String(raw, charset);
        fields.put(decodeHeaderKey44(""), value);
        raw = new byte[4];
        System.arraycopy(data, 48, raw, 0, 4);
        value = new String(raw, charset);
        fields.put(D.ilj(""), value);
        raw = new byte[6];
        System.arraycopy(data, 52, raw, 0, 6);
        value = new String(raw, charset);
        fields.put(decodeHeaderKey52(""), value);
        raw = new byte[10];
        System.arraycopy(data, 58, raw, 0, 10);
        value = new String(raw, charset);
        fields.put(decodeHeaderKey58(""), value);
        raw = new byte[16];
        System.arraycopy(data, 68, raw, 0, 16);
        value = new String(raw, charset);
        // The 16-byte field at offset 68 gets the same key as in parse, because decodeHeaderKey68
        // and decodeRecordHeaderKey68 use the same key method and constant.
        key = decodeHeaderKey68("");
        fields.put(key == null ? decodeHeaderKey68("") : key, value);
        raw = new byte[16];
        System.arraycopy(data, 84, raw, 0, 16);
        value = new String(raw, charset);
        fields.put(D.Iji(""), value);
        raw = new byte[1];
        System.arraycopy(data, 100, raw, 0, 1);
        value = new String(raw, charset);
        fields.put(decodeHeaderKey100(""), value);
        // 106 is returned whatever data holds; bytes 101 to 105 are never read here.
        return 106;
    }

    private boolean parseBody1(byte[] data, HashMap fields) throws UnsupportedEncodingException {
        // The result is cast to Boolean and unboxed; if the runtime key sends 479328 to no case,
        // dispatch returns null and the unboxing throws NullPointerException.
        return (Boolean) dispatch(479328, data, fields);
    }

    private boolean parseBody2(byte[] data, HashMap fields) throws UnsupportedEncodingException {
        // Reaches the layout that reads tag, so tag must already be set by parse and be at least
        // three characters long.
        return (Boolean) dispatch(479344, data, fields);
    }

    private boolean parseBody3(byte[] data, HashMap fields) throws UnsupportedEncodingException {
        // Like parseBody1, a code that matches no case ends in a NullPointerException on unboxing
        // rather than a false result.
        return (Boolean) dispatch(479296, data, fields);
    }

    /**
     * Uses D.lij and VV.ii1, the same pair as decodeRecord1Key14; dispatch's body-2 case keys
     * field 5 with its result.
     */
    public static String decodeBody2Key5(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ii1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.I1I; dispatch's body-3 case keys field 5 with its result.
     */
    public static String decodeBody3Key5(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.I1I >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.il1; parse's type-3 branch keys field 19 with its result.
     */
    public static String decodeRecord3Key19(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.il1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Same pair as decodeRecord3Key40 (D.lij, VV.lIj); parse's type-3 branch keys fields 21 and 40
     * with these two, so if D.lij returns the same int both times, field 40's value replaces field
     * 21's.
     */
    public static String decodeRecord3Key21(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lIj >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.Ijl; parse keys the 10 header bytes at offset 58 with its result.
     */
    public static String decodeRecordHeaderKey58(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Ijl >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.jii, the same pair as decodeHeaderKey68; parse keys the 16 header bytes at
     * offset 68 with its result.
     */
    public static String decodeRecordHeaderKey68(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jii >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.IjI; dispatch's body-3 case keys field 42 with its result.
     */
    public static String decodeBody3Key42(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.IjI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.ljI; parseHeader keys the 4 bytes at offset 1 with its result.
     */
    public static String decodeHeaderKey1(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ljI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.lIi, the same pair as decodeHeaderKey15; dispatch's body-2 case keys field
     * 6 with it when tag's prefix matches decodeBody2Prefix.
     */
    public static String decodeBody2Key6(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lIi >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Same pair as decodeBody2Key6; parseHeader keys the single byte at offset 15 with its result.
     */
    public static String decodeHeaderKey15(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lIi >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.jli; parse's type-2 branch compares tag's first three characters with its
     * result to choose the three-field tail.
     */
    public static String decodeRecord2PrefixA(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jli >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical to decodeRecordHeaderKey68; parseHeader keys the 16 bytes at offset 68 with it.
     */
    public static String decodeHeaderKey68(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jii >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.lil; parseHeader keys the 10 bytes at offset 58 with its result, a
     * different pair from parse's decodeRecordHeaderKey58.
     */
    public static String decodeHeaderKey58(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lil >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.Il1; parseHeader keys the single byte at offset 100, the last one it
     * reads, with its result.
     */
    public static String decodeHeaderKey100(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Il1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.IjI, the same pair as decodeRecord3Key20; parse's type-3 branch keys
     * fields 45 and 20 with these two, so the two fields can end up under one key.
     */
    public static String decodeRecord3Key45(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.IjI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.jl1, the same pair as decodeBody3Key45; dispatch's body-2 case compares
     * tag's first three characters with its result to choose the three-field tail.
     */
    public static String decodeBody2Prefix(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jl1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.il1; parse keys the 16 header bytes at offset 84 with its result.
     */
    public static String decodeRecordHeaderKey84(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.il1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical to decodeRecord3Key45; parse's type-3 branch keys field 20 with it.
     */
    public static String decodeRecord3Key20(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.IjI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.ijI; parseHeader keys the 4 bytes at offset 44 with its result.
     */
    public static String decodeHeaderKey44(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ijI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.jji, the same pair as decodeHeaderKey6; parse calls it once for key2,
     * which keys field 2 in all three body types.
     */
    public static String decodeRecordKey2(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jji >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.j1I and VV.ll1; parse's type-3 branch keys field 7 with its result.
     */
    public static String decodeRecord3Key7(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.j1I();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ll1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Same pair as decodeRecord1Key13 (D.IIj, VV.IIl); parseHeader keys the single byte at offset
     * 10 with it.
     */
    public static String decodeHeaderKey10(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.IIl >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.il1; parse's type-3 branch keys field 30 with its result.
     */
    public static String decodeRecord3Key30(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.il1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.I11; parse's type-3 branch keys field 25 with its result.
     */
    public static String decodeRecord3Key25(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.I11 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.il1; dispatch's body-2 case keys field 6 with it when tag's prefix matches
     * D.Iji instead of decodeBody2Prefix.
     */
    public static String decodeBody2AltKey6(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.il1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.Ijl; dispatch's body-3 case keys field 10 with its result.
     */
    public static String decodeBody3Key10(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Ijl >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical to decodeRecord3Key12; parse's type-1 branch keys field 12 with it.
     */
    public static String decodeRecord1Key12(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iIj >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.iIj; dispatch's body-1 case keys field 9 with its result.
     */
    public static String decodeBody1Key9(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iIj >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.ll1; dispatch's body-3 case keys field 38 with its result.
     */
    public static String decodeBody3Key38(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ll1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.Ill; dispatch's body-3 case keys field 15 with its result.
     */
    public static String decodeBody3Key15(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Ill >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.jji; dispatch's body-1 case keys field 18 with its result.
     */
    public static String decodeBody1Key18(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jji >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Same pair as decodeBody2Key5 (D.lij, VV.ii1); parse's type-1 branch keys field 14 with it.
     */
    public static String decodeRecord1Key14(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ii1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.ilI, the same pair as decodeRecord2PrefixB; parse keys the 12 header bytes
     * at offset 16 with its result.
     */
    public static String decodeRecordHeaderKey16(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ilI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.lIi; dispatch's body-1 case keys its last field, 19, with the result.
     */
    public static String decodeBody1Key19(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lIi >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.ilI; parse keys the 4 header bytes at offset 28 with its result.
     */
    public static String decodeRecordHeaderKey28(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ilI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Same pair as decodeRecordKey2 (D.IIj, VV.jji); parseHeader keys the 4 bytes at offset 6 with
     * it.
     */
    public static String decodeHeaderKey6(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jji >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.jii; parse's type-3 branch keys field 41 with its result.
     */
    public static String decodeRecord3Key41(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jii >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.I11, the same pair as decodeRecord3Key16; parse's type-3 branch keys
     * fields 23 and 16 with these two, so field 23's value can replace field 16's.
     */
    public static String decodeRecord3Key23(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.I11 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.Ill; parse's type-2 branch keys field 6 with it when tag's prefix matches
     * decodeRecord2PrefixA.
     */
    public static String decodeRecord2Key6(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Ill >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.j1I and VV.l1i; dispatch's body-3 case keys field 17 with its result.
     */
    public static String decodeBody3Key17(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.j1I();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.l1i >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.l1i; parse's type-1 branch keys field 7 with its result.
     */
    public static String decodeRecord1Key7(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.l1i >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.iil; parseHeader keys the 12 bytes at offset 32 with its result.
     */
    public static String decodeHeaderKey32(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iil >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.lIi; dispatch's body-3 case keys field 16 with its result.
     */
    public static String decodeBody3Key16(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lIi >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.jI1; dispatch's body-3 case keys field 32 with its result.
     */
    public static String decodeBody3Key32(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jI1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.I1I; dispatch's body-3 case keys field 14 with its result.
     */
    public static String decodeBody3Key14(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.I1I >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.jIl; parse's type-3 branch keys field 9 with its result.
     */
    public static String decodeRecord3Key9(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jIl >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical to decodeHeaderCharset; parse's type-3 branch keys field 6 with it.
     */
    public static String decodeRecord3Key6(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ii1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.Iii; dispatch's body-2 case keys field 7 with it in the three-field tail.
     */
    public static String decodeBody2Key7(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.Iii >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.j1I and VV.iil; dispatch's body-3 case keys field 21 with its result.
     */
    public static String decodeBody3Key21(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.j1I();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iil >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.ljI; dispatch's body-2 case keys field 1 with its result.
     */
    public static String decodeBody2Key1(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ljI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.jj1 and VV.ilI; parseHeader keys the 6 bytes at offset 52 with its result.
     */
    public static String decodeHeaderKey52(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ilI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.I1I; dispatch's body-3 case keys field 28 with its result.
     */
    public static String decodeBody3Key28(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.I1I >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical to decodeRecord3Key21; parse's type-3 branch keys field 40 with it.
     */
    public static String decodeRecord3Key40(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lIj >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical to decodeRecordHeaderKey16; parse's type-2 branch compares tag's prefix with it
     * only after decodeRecord2PrefixA has not matched.
     */
    public static String decodeRecord2PrefixB(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ilI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.j1I and VV.IIl; dispatch's body-3 case keys field 11 with its result.
     */
    public static String decodeBody3Key11(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.j1I();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.IIl >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.lij and VV.iji; dispatch's body-3 case keys field 25 with its result.
     */
    public static String decodeBody3Key25(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iji >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical to decodeBody2Prefix; dispatch's body-3 case keys field 45 with it.
     */
    public static String decodeBody3Key45(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.jj1();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jl1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.lIj; dispatch's body-1 case keys field 12 with its result.
     */
    public static String decodeBody1Key12(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.lIj >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Identical to decodeRecord3Key23; parse's type-3 branch keys field 16 with it.
     */
    public static String decodeRecord3Key16(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.lij();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.I11 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.llj and VV.jii; dispatch's body-3 case keys field 27 with its result.
     */
    public static String decodeBody3Key27(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.jii >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.j1I and VV.iji; dispatch's body-3 case keys field 24 with its result.
     */
    public static String decodeBody3Key24(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.j1I();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.iji >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    // The code is mixed with a runtime key to select one of the three body layouts.
    private Object dispatch(int code, Object... args) throws UnsupportedEncodingException {
        // The three codes 479328, 479344 and 479296 are 0x75060, 0x75070 and 0x75040, which differ
        // from each other by 0x10, 0x20 and 0x30, exactly as the case labels 0x60B94ACE,
        // 0x60B94ADE and 0x60B94AEE do. XOR keeps those differences, so once the runtime key sends
        // parseBody1's code to the first case, parseBody2 and parseBody3 land on the second and
        // third.
        switch (D.llj() ^ VV.lI1 ^ code) {
            case 1622756046: {
                byte[] data = (byte[]) args[0];
                HashMap fields = (HashMap) args[1];
                int length = data.length;
                // Reads fields 1 to 9, 11 to 14, 18 and 19; fields 10 and 15 to 17 are not read in
                // this layout.
                byte[] raw = EscPosUtils.extractField(data, length, 1);
                String charset;
                // The assignment inside the first call fixes charset for the rest of the case; an
                // unsupported name throws UnsupportedEncodingException out of dispatch before
                // anything is put.
                String value = new String(raw, charset = D.lii(""));
                fields.put(D.jjl("3440"), value);
                raw = EscPosUtils.extractField(data, length, 2);
                value = new String(raw, charset);
                fields.put(D.ilj(""), value);
                raw = EscPosUtils.extractField(data, length, 3);
                value = new String(raw, charset);
                fields.put(D.Ijj(""), value);
                raw = EscPosUtils.extractField(data, length, 4);
                value = new String(raw, charset);
                fields.put(decodeBody1Key4(""), value);
                raw = EscPosUtils.extractField(data, length, 5);
                value = new String(raw, charset);
                fields.put(decodeBody1Key5(""), value);
                raw = EscPosUtils.extractField(data, length, 6);
                value = new String(raw, charset);
                fields.put(D.jiI(""), value);
                raw = EscPosUtils.extractField(data, length, 7);
                value = new String(raw, charset);
                fields.put(decodeBody1Key7(""), value);
                raw = EscPosUtils.extractField(data, length, 8);
                value = new String(raw, charset);
                fields.put(decodeBody1Key8(""), value);
                raw = EscPosUtils.extractField(data, length, 9);
                value = new String(raw, charset);
                fields.put(decodeBody1Key9(""), value);
                raw = EscPosUtils.extractField(data, length, 11);
                value = new String(raw, charset);
                fields.put(decodeBody1Key11(""), value);
                raw = EscPosUtils.extractField(data, length, 12);
                value = new String(raw, charset);
                fields.put(decodeBody1Key12(""), value);
                raw = EscPosUtils.extractField(data, length, 13);
                value = new String(raw, charset);
                // D.ilj also keyed field 2; if it returns an equal string here, HashMap.put
                // replaces field 2's value with field 13's.
                fields.put(D.ilj(""), value);
                raw = EscPosUtils.extractField(data, length, 14);
                value = new String(raw, charset);
                String key = D.Iij("");
                fields.put(key == null ? D.Iij("") : key, value);
                raw = EscPosUtils.extractField(data, length, 18);
                value = new String(raw, charset);
                fields.put(decodeBody1Key18(""), value);
                raw = EscPosUtils.extractField(data, length, 19);
                value = new String(raw, charset);
                fields.put(decodeBody1Key19(""), value);
                // true is boxed to Boolean and unboxed again by parseBody1.
                return true;
            }
            case 1622756062: {
                byte[] data = (byte[]) args[0];
                HashMap fields = (HashMap) args[1];
                int length = data.length;
                // Fields 1 to 5 are read in every body-2 record; what follows depends on tag.
                byte[] raw = EscPosUtils.extractField(data, length, 1);
                String charset;
                String value = new String(raw, charset = D.jII(""));
                fields.put(decodeBody2Key1(""), value);
                raw = EscPosUtils.extractField(data, length, 2);
                value = new String(raw, charset);
                fields.put(decodeBody2Key2(""), value);
                raw = EscPosUtils.extractField(data, length, 3);
                value = new String(raw, charset);
                fields.put(D.Ijj(""), value);
                raw = EscPosUtils.extractField(data, length, 4);
                value = new String(raw, charset);
                fields.put(D.li1(""), value);
                raw = EscPosUtils.extractField(data, length, 5);
                value = new String(raw, charset);
                fields.put(decodeBody2Key5(""), value);
                String lastValue;
                String lastKey;
                // tag must be non-null and at least three characters long here, or substring
                // throws; a match reads fields 6 to 8.
                if (tag.substring(0, 3).equals(decodeBody2Prefix(""))) {
                    raw = EscPosUtils.extractField(data, length, 6);
                    value = new String(raw, charset);
                    fields.put(decodeBody2Key6(""), value);
                    raw = EscPosUtils.extractField(data, length, 7);
                    value = new String(raw, charset);
                    fields.put(decodeBody2Key7(""), value);
                    raw = EscPosUtils.extractField(data, length, 8);
                    lastValue = new String(raw, charset);
                    lastKey = D.IlI("");
                    fields.put(lastKey, lastValue);
                } else if (tag.substring(0, 3).equals(D.Iji(""))) {
                    raw = EscPosUtils.extractField(data, length, 6);
                    lastValue = new String(raw, charset);
                    lastKey = decodeBody2AltKey6("");
                    fields.put(lastKey, lastValue);
                }
                return true;
            }
            case 1622756078: {
                byte[] data = (byte[]) args[0];
                HashMap fields = (HashMap) args[1];
                int length = data.length;
                // Reads every field from 1 to 46 in order, with the charset from D.lII.
                byte[] raw = EscPosUtils.extractField(data, length, 1);
                String charset;
                String value = new String(raw, charset = D.lII(""));
                fields.put(D.j1l(""), value);
                raw = EscPosUtils.extractField(data, length, 2);
                value = new String(raw, charset);
                fields.put(D.Iji(""), value);
                raw = EscPosUtils.extractField(data, length, 3);
                value = new String(raw, charset);
                fields.put(D.IlI(""), value);
                raw = EscPosUtils.extractField(data, length, 4);
                value = new String(raw, charset);
                fields.put(D.I1j(""), value);
                raw = EscPosUtils.extractField(data, length, 5);
                value = new String(raw, charset);
                fields.put(decodeBody3Key5(""), value);
                raw = EscPosUtils.extractField(data, length, 6);
                value = new String(raw, charset);
                fields.put(D.Iji("3456"), value);
                raw = EscPosUtils.extractField(data, length, 7);
                value = new String(raw, charset);
                fields.put(D.jjl("3457"), value);
                raw = EscPosUtils.extractField(data, length, 8);
                value = new String(raw, charset);
                fields.put(decodeBody3Key8(""), value);
                raw = EscPosUtils.extractField(data, length, 9);
                value = new String(raw, charset);
                fields.put(D.lii(""), value);
                raw = EscPosUtils.extractField(data, length, 10);
                value = new String(raw, charset);
                fields.put(decodeBody3Key10(""), value);
                raw = EscPosUtils.extractField(data, length, 11);
                value = new String(raw, charset);
                fields.put(decodeBody3Key11(""), value);
                raw = EscPosUtils.extractField(data, length, 12);
                value = new String(raw, charset);
                fields.put(D.Iij(""), value);
                raw = EscPosUtils.extractField(data, length, 13);
                value = new String(raw, charset);
                fields.put(decodeBody3Key13(""), value);
                raw = EscPosUtils.extractField(data, length, 14);
                value = new String(raw, charset);
                fields.put(decodeBody3Key14(""), value);
                raw = EscPosUtils.extractField(data, length, 15);
                value = new String(raw, charset);
                fields.put(decodeBody3Key15(""), value);
                raw = EscPosUtils.extractField(data, length, 16);
                value = new String(raw, charset);
                fields.put(decodeBody3Key16(""), value);
                raw = EscPosUtils.extractField(data, length, 17);
                value = new String(raw, charset);
                fields.put(decodeBody3Key17(""), value);
                raw = EscPosUtils.extractField(data, length, 18);
                value = new String(raw, charset);
                fields.put(decodeBody3Key18(""), value);
                raw = EscPosUtils.extractField(data, length, 19);
                value = new String(raw, charset);
                String key = decodeBody3Key19("");
                fields.put(key == null ? decodeBody3Key19("") : key,
                        value);
                raw = EscPosUtils.extractField(data, length, 20);
                value = new String(raw, charset);
                // D.Iil also keys fields 33 and 43 with the same empty argument, so if it returns
                // equal strings only field 43's value remains under that key.
                fields.put(D.Iil(""), value);
                raw = EscPosUtils.extractField(data, length, 21);
                value = new String(raw, charset);
                fields.put(decodeBody3Key21(""), value);
                raw = EscPosUtils.extractField(data, length, 22);
                value = new String(raw, charset);
                fields.put(D.ilj(""), value);
                raw = EscPosUtils.extractField(data, length, 23);
                value = new String(raw, charset);
                fields.put(decodeBody3Key23(""), value);
                raw = EscPosUtils.extractField(data, length, 24);
                value = new String(raw, charset);
                fields.put(decodeBody3Key24(""), value);
                raw = EscPosUtils.extractField(data, length, 25);
                value = new String(raw, charset);
                fields.put(decodeBody3Key25(""), value);
                raw = EscPosUtils.extractField(data, length, 26);
                value = new String(raw, charset);
                fields.put(decodeBody3Key26(""),
                        value);
                raw = EscPosUtils.extractField(data, length, 27);
                value = new String(raw, charset);
                fields.put(decodeBody3Key27(""), value);
                raw = EscPosUtils.extractField(data, length, 28);
                value = new String(raw, charset);
                fields.put(decodeBody3Key28(""), value);
                raw = EscPosUtils.extractField(data, length, 29);
                value = new String(raw, charset);
                // D.Iij also keyed field 12 with the same argument, so with equal results field
                // 29's value replaces field 12's.
                fields.put(D.Iij(""), value);
                raw = EscPosUtils.extractField(data, length, 30);
                value = new String(raw, charset);
                fields.put(D.l1j(""), value);
                raw = EscPosUtils.extractField(data, length, 31);
                value = new String(raw, charset);
                fields.put(decodeBody3Key31(""), value);
                raw = EscPosUtils.extractField(data, length, 32);
                value = new String(raw, charset);
                fields.put(decodeBody3Key32(""), value);
                raw = EscPosUtils.extractField(data, length, 33);
                value = new String(raw, charset);
                fields.put(D.Iil(""), value);
                raw = EscPosUtils.extractField(data, length, 34);
                value = new String(raw, charset);
                fields.put(decodeBody3Key34(""), value);
                raw = EscPosUtils.extractField(data, length, 35);
                value = new String(raw, charset);
                fields.put(D.jjl("3465"), value);
                raw = EscPosUtils.extractField(data, length, 36);
                value = new String(raw, charset);
                fields.put(D.jiI(""), value);
                raw = EscPosUtils.extractField(data, length, 37);
                value = new String(raw, charset);
                fields.put(D.j1l("3467"), value);
                raw = EscPosUtils.extractField(data, length, 38);
                value = new String(raw, charset);
                fields.put(decodeBody3Key38(""),
                        value);
                raw = EscPosUtils.extractField(data, length, 39);
                value = new String(raw, charset);
                fields.put(D.Iij("3468"), value);
                raw = EscPosUtils.extractField(data, length, 40);
                value = new String(raw, charset);
                fields.put(D.iij(""), value);
                raw = EscPosUtils.extractField(data, length, 41);
                value = new String(raw, charset);
                fields.put(D.jII(""), value);
                raw = EscPosUtils.extractField(data, length, 42);
                value = new String(raw, charset);
                fields.put(decodeBody3Key42(""), value);
                raw = EscPosUtils.extractField(data, length, 43);
                value = new String(raw, charset);
                fields.put(D.Iil(""), value);
                raw = EscPosUtils.extractField(data, length, 44);
                value = new String(raw, charset);
                // D.jiI also keyed field 36 with the same argument; with equal results field 44's
                // value is the one kept.
                fields.put(D.jiI(""), value);
                raw = EscPosUtils.extractField(data, length, 45);
                value = new String(raw, charset);
                fields.put(decodeBody3Key45(""), value);
                raw = EscPosUtils.extractField(data, length, 46);
                value = new String(raw, charset);
                fields.put(decodeBody3Key46(""), value);
                return true;
            }
            default:
                // A switch value matching no label returns null, which the parseBody methods turn
                // into a NullPointerException when they unbox it.
                return null;
        }
    }

    /**
     * Uses D.llj and VV.ll1; dispatch's body-3 case keys field 23 with its result.
     */
    public static String decodeBody3Key23(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.llj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ll1 >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    /**
     * Uses D.IIj and VV.ljI; parse's type-1 branch keys field 18 with its result.
     */
    public static String decodeRecord1Key18(String s) {
        int n = s.length();
        char[] out = new char[n];
        int key = D.IIj();
        for (int i = 0; i < n; i++) {
            int c = s.charAt(i);
            int t = (c ^ key) & 0xFF00;
            int r = (i * 8);
            r %= 32;
            t |= ((VV.ljI >> r) ^ (c & 0xFF)) & 0xFF;
            out[i] = (char)t;
        }
        return new String(out);
    }

    public final boolean parse(byte[] data, HashMap fields, int type, byte[] recordTag) {
        // A null from the first D.li1 call leads to a second call; a null after that would throw
        // NullPointerException at isEmpty.
        String charset = D.li1("");
        if (charset == null) {
            charset = D.li1("");
        }
        if (charset.isEmpty()) {
            // The hidden charset name comes out empty: decode as ReplyBuffer does (platform default).
            charset = java.nio.charset.Charset.defaultCharset().name();
        }
        // Decoded with the platform default charset and stored so dispatch's body-2 case can read
        // it later; a null recordTag throws NullPointerException before any entry is put.
        tag = new String(recordTag);
        try {
            // Same 15 offsets and lengths as parseHeader, but with parse's own keys and charset.
            // data shorter than 101 bytes throws IndexOutOfBoundsException, which is not caught.
            byte[] raw = new byte[4];
            System.arraycopy(data, 1, raw, 0, 4);
            fields.put(decodeRecordHeaderKey1(""), new String(raw, charset));
            raw = new byte[1];
            System.arraycopy(data, 5, raw, 0, 1);
            fields.put(D.lII(""), new String(raw, charset));
            raw = new byte[4];
            System.arraycopy(data, 6, raw, 0, 4);
            fields.put(D.jII(""), new String(raw, charset));
            raw = new byte[1];
            System.arraycopy(data, 10, raw, 0, 1);
            fields.put(D.li1(""), new String(raw, charset));
            raw = new byte[1];
            System.arraycopy(data, 15, raw, 0, 1);
            fields.put(decodeRecordHeaderKey15(""), new String(raw, charset));
            raw = new byte[12];
            System.arraycopy(data, 16, raw, 0, 12);
            fields.put(decodeRecordHeaderKey16(""),
                    new String(raw, charset));
            raw = new byte[4];
            System.arraycopy(data, 28, raw, 0, 4);
            fields.put(decodeRecordHeaderKey28(""), new String(raw, charset));
            raw = new byte[12];
            System.arraycopy(data, 32, raw, 0, 12);
            // D.lII also keyed the byte at offset 5; if it returns the same string, the 12 bytes
            // from offset 32 replace that value.
            fields.put(D.lII(""), new String(raw, charset));
            raw = new byte[4];
            System.arraycopy(data, 44, raw, 0, 4);
            fields.put(D.iij(""), new String(raw, charset));
            raw = new byte[4];
            System.arraycopy(data, 48, raw, 0, 4);
            String key = D.l1j("");
            fields.put(key == null ? D.l1j("") : key, new String(raw, charset));
            raw = new byte[6];
            System.arraycopy(data, 52, raw, 0, 6);
            fields.put(D.Iil(""), new String(raw, charset));
            raw = new byte[10];
            System.arraycopy(data, 58, raw, 0, 10);
            fields.put(decodeRecordHeaderKey58(""), new String(raw, charset));
            raw = new byte[16];
            System.arraycopy(data, 68, raw, 0, 16);
            // Matches parseHeader's offset-68 key, since decodeRecordHeaderKey68 and
            // decodeHeaderKey68 have identical bodies.
            fields.put(decodeRecordHeaderKey68(""), new String(raw, charset));
            raw = new byte[16];
            System.arraycopy(data, 84, raw, 0, 16);
            fields.put(decodeRecordHeaderKey84(""),
                    new String(raw, charset));
            raw = new byte[1];
            System.arraycopy(data, 100, raw, 0, 1);
            fields.put(D.Iji(""), new String(raw, charset));
        } catch (UnsupportedEncodingException e) {
            // A bad charset name ends the parse here; header entries already put stay in fields.
            return false;
        }
        // The five keys for body fields 1 to 5 are fetched once and shared by all three types;
        // key1 and key3 both come from D.I1j, so with equal results field 3's value replaces field
        // 1's.
        String key5 = D.IlI("");
        String key4 = D.li1("");
        String key3 = D.I1j("");
        String key2 = decodeRecordKey2("");
        String key1 = D.I1j("");
        try {
            String lastKey;
            String lastValue;
            // Type 1 reads fields 1 to 9, 11 to 14, 18 and 19, the same field numbers as
            // dispatch's body-1 case but with parse's keys and charset.
            if (type == 1) {
                int length = data.length;
                byte[] raw = EscPosUtils.extractField(data, length, 1);
                fields.put(key1, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 2);
                fields.put(key2, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 3);
                fields.put(key3, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 4);
                fields.put(key4, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 5);
                fields.put(key5, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 6);
                fields.put(D.l1j(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 7);
                fields.put(decodeRecord1Key7(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 8);
                fields.put(D.Iil(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 9);
                fields.put(D.jII(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 11);
                // D.l1j also keyed field 6, so with equal results field 11's value replaces it.
                fields.put(D.l1j(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 12);
                fields.put(decodeRecord1Key12(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 13);
                fields.put(decodeRecord1Key13(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 14);
                fields.put(decodeRecord1Key14(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 18);
                fields.put(decodeRecord1Key18(""),
                        new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 19);
                // The last field is held here and put after the branch; D.I1j also produced key1
                // and key3, so it can replace their values too.
                lastKey = D.I1j("");
                lastValue = new String(raw, charset);
            } else if (type == 2) {
                int length = data.length;
                byte[] raw = EscPosUtils.extractField(data, length, 1);
                fields.put(key1, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 2);
                fields.put(key2, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 3);
                fields.put(key3, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 4);
                fields.put(key4, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 5);
                fields.put(key5, new String(raw, charset));
                // Type 2 needs tag to be at least three characters long. Prefix A reads fields 6
                // to 8, prefix B reads only field 6, and any other prefix returns true after field
                // 5 without the final put.
                if (tag.substring(0, 3).equals(decodeRecord2PrefixA(""))) {
                    raw = EscPosUtils.extractField(data, length, 6);
                    fields.put(decodeRecord2Key6(""), new String(raw, charset));
                    raw = EscPosUtils.extractField(data, length, 7);
                    fields.put(D.lII(""), new String(raw, charset));
                    raw = EscPosUtils.extractField(data, length, 8);
                    lastKey = D.Iil("");
                    lastValue = new String(raw, charset);
                } else {
                    if (!tag.substring(0, 3).equals(decodeRecord2PrefixB(""))) {
                        return true;
                    }
                    raw = EscPosUtils.extractField(data, length, 6);
                    lastKey = D.jjl("3493");
                    lastValue = new String(raw, charset);
                }
            } else {
                // Any type other than 1, 2 or 3 returns true with only the header entries added.
                if (type != 3) {
                    return true;
                }
                int length = data.length;
                byte[] raw = EscPosUtils.extractField(data, length, 1);
                fields.put(key1, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 2);
                fields.put(key2, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 3);
                fields.put(key3, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 4);
                fields.put(key4, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 5);
                fields.put(key5, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 6);
                fields.put(decodeRecord3Key6(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 7);
                fields.put(decodeRecord3Key7(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 8);
                // D.iij keys fields 8, 10 and 39 with the same argument; with equal results only
                // field 39's value remains.
                fields.put(D.iij(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 9);
                fields.put(decodeRecord3Key9(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 10);
                fields.put(D.iij(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 11);
                fields.put(D.I1j(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 12);
                fields.put(decodeRecord3Key12(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 13);
                fields.put(decodeRecord3Key13(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 14);
                fields.put(D.I1j(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 15);
                fields.put(D.Ijj(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 16);
                fields.put(decodeRecord3Key16(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 17);
                fields.put(D.ilj(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 18);
                fields.put(D.Ijj(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 19);
                fields.put(decodeRecord3Key19(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 20);
                fields.put(decodeRecord3Key20(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 21);
                fields.put(decodeRecord3Key21(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 22);
                fields.put(D.jII(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 23);
                fields.put(decodeRecord3Key23(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 24);
                fields.put(D.IlI(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 25);
                fields.put(decodeRecord3Key25(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 26);
                fields.put(D.li1(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 27);
                fields.put(D.jiI(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 28);
                fields.put(D.l1j(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 29);
                fields.put(D.ilj(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 30);
                fields.put(decodeRecord3Key30(""),
                        new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 31);
                fields.put(D.lII(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 32);
                fields.put(D.Ijj(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 33);
                // Fields 33, 34 and 35 all use D.Iji with the same argument, so if it returns
                // equal strings only field 35's value is kept.
                fields.put(D.Iji(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 34);
                fields.put(D.Iji(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 35);
                fields.put(D.Iji(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 36);
                fields.put(D.jjl("3512"), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 37);
                fields.put(D.l1j(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 38);
                fields.put(decodeRecord3Key38(""),
                        new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 39);
                fields.put(D.iij(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 40);
                fields.put(decodeRecord3Key40(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 41);
                fields.put(decodeRecord3Key41(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 42);
                fields.put(decodeRecord3Key42(""), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 43);
                String key = D.ilj("");
                fields.put(key == null ? D.ilj("") : key, new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 44);
                fields.put(D.jjl("3516"), new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 45);
                fields.put(decodeRecord3Key45(""),
                        new String(raw, charset));
                raw = EscPosUtils.extractField(data, length, 46);
                lastKey = D.jII("");
                lastValue = new String(raw, charset);
            }
            // Reached only after a branch has read its final field; every successful type 1, type
            // 3, or prefix-matched type 2 parse ends with this put.
            fields.put(lastKey, lastValue);
            return true;
        } catch (UnsupportedEncodingException e) {
        }
        // Reached only after a body UnsupportedEncodingException; the header entries and the body
        // fields put before the failing one stay in fields.
        return false;
    }
}
