/*
 * Same contract as MediaEncoder without hashBytes and encodeBitmap; EncoderRegistry's text getters
 * return it.
 */
package kr.co.dratelix.api;

import java.util.HashMap;

public interface TextEncoder {
    public String getId();

    public String formatRecord(String tag, int length, int padDirection, String text, int headerLen);

    public boolean validateResponse(HashMap response, HashMap session);

    public String encodeToString(byte[] data);

    public boolean validateRequest(HashMap request, HashMap session);

}
