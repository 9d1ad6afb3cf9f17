package kr.dratelix.java.van;

import app.net.PayloadEncoder;

/**
 * The sign-image encoder (app.net.PayloadEncoder: compress, DES, Base64) under the names its
 * callers use: decode runs the pipeline, getDecoded gives its text, getError why it failed.
 */
public class PacketDecoder extends PayloadEncoder {

    private String error = "";

    public PacketDecoder(byte[] input) {
        super(input);
    }

    public final boolean decode(byte[] key, int segments, boolean init) {
        boolean ok = encode(key, segments, init);
        error = ok ? "" : "SignCrypt FAIL";
        return ok;
    }

    public final byte[] getDecoded() {
        return getData();
    }

    public final String getError() {
        return error;
    }
}
