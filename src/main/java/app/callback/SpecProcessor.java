/*
 * Codec contract PaymentSession drives: checkSpec, buildRequest, parseResponse on the reply, then
 * makeResponseMap for a follow-up message.
 */
package app.callback;

import java.util.HashMap;

public interface SpecProcessor {
    boolean checkSpec(HashMap paramMap);

    int getResultCode();

    byte[] getSignData();

    byte[] getSpecBytes();

    byte[] encryptPayload(byte[] payload);

    byte[] buildRequest();

    boolean parseResponse(byte[] responseBytes, HashMap resultMap);

    byte[] makeResponseMap(byte[] messageNumber, byte[] transactionTime);
}
