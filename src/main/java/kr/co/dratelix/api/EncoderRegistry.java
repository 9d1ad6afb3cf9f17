/*
 * Static factory for the two encoder types. Each of the four getters passes an operation code to
 * dispatch, which XORs it with values from D and VV to choose a case. Cases that take a secret
 * build a SignatureService and cache it in a static field, replacing any earlier one; the other
 * cases work out a secret and call back into a getter that takes one.
 */
package kr.co.dratelix.api;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import app.api.SignatureService;

public class EncoderRegistry {
    private static TextEncoder textEncoder;
    private static MediaEncoder mediaEncoder;

    private EncoderRegistry() {
    }

    public static MediaEncoder getDefaultMediaEncoder() {
        return (MediaEncoder) dispatch(545079);
    }

    public static MediaEncoder getMediaEncoder(String secret) {
        return (MediaEncoder) dispatch(545063, secret);
    }

    public static TextEncoder getDefaultTextEncoder() {
        return (TextEncoder) dispatch(545047);
    }

    public static TextEncoder getTextEncoder(String secret) {
        return (TextEncoder) dispatch(545031, secret);
    }

    /**
     * Each char keeps its high byte XORed with the key and gets its low byte XORed with one byte
     * of VV.iil; the shift cycles 0, 8, 16, 24, so i=4 reuses the byte of i=0. Output length
     * equals input length.
     */
    public static String unscrambleFirst(String input) {
        char[] first = input.toCharArray();
        char[] second = new char[first.length];

        int key = D.j1I();
        for (int i = 0; i < first.length; i++) {
            char currentChar = first[i];
            second[i] = (char) ((currentChar ^ key) & 0xFF00 |
                    (VV.iil >> (i * 8 % 32) ^ currentChar & 0xFF) & 0xFF);
        }

        return new String(second);
    }

    /**
     * Works like unscrambleFirst but takes the low-byte mask from VV.ijI.
     */
    public static String unscrambleSecond(String input) {
        char[] first = input.toCharArray();
        char[] second = new char[first.length];

        int key = D.j1I();
        for (int i = 0; i < first.length; i++) {
            char currentChar = first[i];
            second[i] = (char) ((currentChar ^ key) & 0xFF00 |
                    (VV.ijI >> (i * 8 % 32) ^ currentChar & 0xFF) & 0xFF);
        }

        return new String(second);
    }

    /**
     * A value that matches no case returns null, and the getter's cast passes that null on. Cases
     * that read arguments[0] need a String there.
     */
    public static Object dispatch(int operation, Object... arguments) {
        switch (D.lij() ^ VV.iji ^ operation) {
            case 920622017: {
                String secret =  unscrambleSecond("");
                return getMediaEncoder(secret);
            }
            case 920622033: {
                String secret = (String) arguments[0];
                mediaEncoder = new SignatureService(D.Iij(""),
                        secret);

                return mediaEncoder;
            }
            case 920622049: {
                String secret = D.l1j("");
                return getTextEncoder(secret);
            }
            case 920622065: {
                String secret = (String) arguments[0];
                textEncoder = new SignatureService(unscrambleFirst(""), secret);
                return textEncoder;
            }
        }
        return null;
    }

}
