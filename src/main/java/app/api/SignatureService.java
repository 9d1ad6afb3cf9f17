/*
 * Exposes payment and signature operations through two external encoder interfaces. Each query
 * method creates a PaymentSession, calls initialize and then runTransaction, releases it, and
 * returns true only when both steps give 0. The request query uses the terminal setting and the
 * response query uses the server setting. The signature methods turn a 128 by 64 one-bit image
 * into 1024 bytes, encode them with PayloadEncoder and AppConfig.KEY_BYTES, and return the data as
 * a String, or null on failure. The constructor writes static AppConfig fields that every instance
 * shares.
 */
package app.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.codec.AppConfig;
import app.codec.EscPosUtils;
import app.codec.FileLogger;
import app.crypto.PinBlock;
import app.net.PayloadEncoder;
import app.request.PaymentSession;

import java.io.ByteArrayInputStream;
import java.util.HashMap;

import kr.co.dratelix.api.MediaEncoder;
import kr.co.dratelix.api.TextEncoder;

public class SignatureService implements MediaEncoder, TextEncoder {

    /**
     * The fields are static, so the most recently constructed instance sets them for all; any
     * buildMode other than exactly "Debug" is stored as "Release".
     */
    public SignatureService(String currentMode, String buildMode) {
        AppConfig.CURRENT_MODE = currentMode;
        if (buildMode.equals("Debug")) {
            AppConfig.BUILD_MODE = "Debug";
        } else {
            AppConfig.BUILD_MODE = "Release";
        }
    }

    @Override
    public boolean validateRequest(HashMap requestParams, HashMap responseParams) {
        boolean success = false;
        FileLogger.writeLog("==========", "JARVER230728 ==========");
        PaymentSession session = new PaymentSession();

        // false selects the terminal path, which needs con_mode, con_info1 and con_info2 in
        // requestParams.
        int status = session.initialize(requestParams, responseParams, false);
        if (status != 0) {
            session.release();
            FileLogger.writeLog("==========", "CATQUERY FAIL ==========");
            return false;
        }

        status = session.runTransaction();
        // Release runs before the status check, so the session's references are dropped whether or
        // not the transaction succeeded.
        session.release();
        if (status != 0) {
            FileLogger.writeLog("==========", "CATQUERY FAIL ==========");
            return false;
        }
        success = true;
        FileLogger.writeLog("==========", "CATQUERY OK ==========");
        return success;
    }

    @Override
    public String encodeToString(byte[] inputBytes) {
        byte[] reordered = new byte[1027];
        FileLogger.writeLog("[SIGN 1086 BYTE]", new String(inputBytes));
        // Exactly 1086 bytes are required: 62 leading bytes plus 64 rows of 16; any other length
        // returns null before encoding.
        if (inputBytes.length != 1086) {
            return null;
        }

        // Skip the first 62 bytes, reverse the order of the 16-byte rows and invert the bits.
        for (int i = 0; i < 64; ++i) {
            // Input row i lands at output row 63 - i: i = 0 copies input 62..77 to output
            // 1008..1023, and i = 63 copies input 1070..1085 to output 0..15.
            System.arraycopy(inputBytes, i * 16 + 62, reordered, (63 - i) * 16, 16);
        }
        // Only the 1024 image bytes are inverted (0x0F becomes 0xF0); the last three of the 1027
        // bytes stay zero and go to the encoder as they are.
        for (int k = 0; k < 1024; ++k) {
            reordered[k] ^= 255;
        }

        PayloadEncoder encoder = new PayloadEncoder(reordered);
        if (!encoder.encode(AppConfig.KEY_BYTES, 1, false)) {
            FileLogger.writeLog("==========", "SignCrypt FAIL ==========");
            return null;
        }

        String encoded = new String(encoder.getData());
        FileLogger.writeLog("==========", "SignCrypt OK ==========");
        return encoded;
    }

    @Override
    public boolean validateResponse(HashMap requestParams, HashMap responseParams) {
        boolean success = false;
        FileLogger.writeLog("==========", "JARVER230728 ==========");
        PaymentSession session = new PaymentSession();

        // true selects the server path, where only con_mode is required and the host and port come
        // from AppConfig.
        int status = session.initialize(requestParams, responseParams, true);
        if (status != 0) {
            session.release();
            FileLogger.writeLog("==========", "SERVERQUERY FAIL ==========");
            return false;
        }

        status = session.runTransaction();
        session.release();
        if (status != 0) {
            FileLogger.writeLog("==========", "SERVERQUERY FAIL ==========");
            return false;
        }
        success = true;
        FileLogger.writeLog("==========", "SERVERQUERY OK ==========");
        return success;
    }

    @Override
    public String getId() {
        return "230728";
    }

    @Override
    public String formatRecord(String cardData, int length, int keyIndex, String pinData, int pinLength) {
        FileLogger.writeLog("==========", "PinEncCrypt Query ==========");
        PinBlock pinBlock = new PinBlock();
        pinBlock.setCardData(cardData.replace("*", "0"));
        pinBlock.setCardLength(length);
        pinBlock.setKeyIndex(keyIndex);
        pinBlock.setPinData(pinData);
        pinBlock.setPinLength(pinLength);

        int status = pinBlock.generatePinBlock();
        // Success here is status 1, unlike the session methods where it is 0; any other status is
        // logged with its number and null is returned.
        if (status != 1) {
            FileLogger.writeLog("==========", "PinEncCrypt FAIL(" + Integer.toString(status) + ") ==========");
            return null;
        }

        FileLogger.writeLog("==========", "PinEncCrypt OK ==========");
        return pinBlock.getResult();
    }

    @Override
    public String encodeBitmap(Bitmap bitmap) {
        new EscPosUtils();
        byte[] output = new byte[1027];
        byte[] bits = new byte[8];

        FileLogger.writeLog("==========", "SignCrypt Query ==========");
        int width = 128;
        int height = 64;
        // Other sizes are rescaled with filtering, so the loops below can index rows 0..63 and
        // columns 0..127 without checks.
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }

        int valueIndex = 0;
        for (int charAt = 0; charAt < 64; ++charAt) {
            for (int pos = 0; pos < width; ) {
                // pos advances inside this loop, so each middle-loop pass takes eight pixels; a
                // 128-pixel row gives 16 bytes and 64 rows fill output[0..1023].
                for (int i = 0; i < 8; ++pos, ++i) {
                    // Only a pixel whose ARGB value is exactly 0 gives a 0 flag; any other colour,
                    // opaque black included, gives 1.
                    bits[i] = (byte) (bitmap.getPixel(pos, charAt) == 0 ? 0 : 1);
                }
                output[valueIndex++] = EscPosUtils.bitParity(bits);
            }
        }

        PayloadEncoder encoder = new PayloadEncoder(output);
        if (!encoder.encode(AppConfig.KEY_BYTES, 1, false)) {
            FileLogger.writeLog("==========", "SignCrypt FAIL ==========");
            return null;
        }

        String encoded = new String(encoder.getData());
        FileLogger.writeLog("==========", "SignCrypt OK ==========");
        return encoded;
    }

    @Override
    public String hashBytes(byte[] inputBytes) {
        FileLogger.writeLog("[SIGNBYTE]", new String(inputBytes));
        // BitmapFactory returns null for bytes it cannot decode as an image, and that null is
        // passed back to the caller.
        Bitmap bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(inputBytes, 0, inputBytes.length));
        if (bitmap == null) {
            return null;
        }
        return encodeBitmap(bitmap);
    }
}
