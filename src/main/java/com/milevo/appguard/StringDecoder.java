package com.milevo.appguard;

import android.support.v4.soft.KeyProvider;
import android.support.v4.soft.ConstantPool;

public class StringDecoder {

    static final String decodedValue;

    static {
        decodedValue = decodeString("");
    }

    public static String decodeString(String encodedStr) {

        char[] decoded = new char[encodedStr.length()];
        //get xor key for the high byte.
        int checkPointKey = KeyProvider.getStringKey();

        for (int i = 0; i < encodedStr.length(); i++) {

            //get encoded char code
            char encodedValue = encodedStr.charAt(i);

            //xor src high byte & key high byte
            char highByte = (char) ((encodedValue ^ checkPointKey) & 0xff00);

            //xor [ src low byte, key ]
            char lowByte = (char) (((encodedValue & 0xff) ^ (ConstantPool.stringMask >> i * 8 % 32)) & 0xff);

            //assemble char
            decoded[i] = (char) (highByte | lowByte);
        }

        //change char array to string
        return new String(decoded);
    }
}
