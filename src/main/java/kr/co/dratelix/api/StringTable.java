/*
 * Static fields are set when the class loads, two of them by decoding with D.Iij and unscramble.
 * unscramble keeps each char's high byte XORed with D.llj() and XORs its low byte with a byte of
 * VV.jii picked by position.
 */
package kr.co.dratelix.api;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

/**
 * Holds strings decoded when the class is loaded.
 */
public final class StringTable {
    
    /**
     * Runs during class initialisation, so an exception here reaches callers as
     * ExceptionInInitializerError on first use.
     */
    private static String primaryKey = D.Iij("");
    private static String secondaryKey = unscramble("");
    private static String tag = "";
    private static int index = -1;
    private static String placeholder = "";
    private static boolean ready;
    
    public static String unscramble(String value) {
        char[] source = value.toCharArray();
        char[] destination = new char[source.length];
        
        int mask = D.llj();
        for (int i = 0; i < source.length; i++) {
            char currentChar = source[i];
            destination[i] = (char) ((currentChar ^ mask) & 0xFF00 |
                    (VV.jii >> (i * 8 % 32) ^ currentChar & 0xFF) & 0xFF);
        }
        
        return new String(destination);
    }
    
}
