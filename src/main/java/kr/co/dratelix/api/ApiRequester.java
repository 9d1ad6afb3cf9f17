package kr.co.dratelix.api;

import java.util.HashMap;

/**
 * The request engine under the names the app calls: the encoder that EncoderRegistry hands out,
 * with request = its server query (validateResponse) and KCPEncrypt = its PIN block (formatRecord).
 */
public final class ApiRequester {

    private final TextEncoder textEncoder;
    private final MediaEncoder mediaEncoder;

    private ApiRequester(TextEncoder textEncoder, MediaEncoder mediaEncoder) {
        this.textEncoder = textEncoder;
        this.mediaEncoder = mediaEncoder;
    }

    public static ApiRequester getInstance() {
        return new ApiRequester(EncoderRegistry.getDefaultTextEncoder(), null);
    }

    public static ApiRequester getAndroidInstance() {
        return new ApiRequester(null, EncoderRegistry.getDefaultMediaEncoder());
    }

    /** Sends the request map to the VAN server and fills the reply map; false when it failed. */
    public boolean request(HashMap requestParams, HashMap responseParams) {
        if (textEncoder != null) {
            return textEncoder.validateResponse(requestParams, responseParams);
        }
        return mediaEncoder.validateResponse(requestParams, responseParams);
    }

    /** The encrypted PIN block for the card number and PIN, or null when the input is refused. */
    public String KCPEncrypt(String cardData, int cardLength, int keyIndex, String pinData, int pinLength) {
        if (textEncoder != null) {
            return textEncoder.formatRecord(cardData, cardLength, keyIndex, pinData, pinLength);
        }
        return mediaEncoder.formatRecord(cardData, cardLength, keyIndex, pinData, pinLength);
    }
}
