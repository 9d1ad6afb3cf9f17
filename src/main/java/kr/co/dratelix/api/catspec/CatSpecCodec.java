package kr.co.dratelix.api.catspec;

import app.callback.SpecProcessor;
import app.codec.EscPosUtils;

import java.util.HashMap;

/**
 * The SpecProcessor of the CAT terminal: the request map's mode ("cat_mode") and fields go through
 * {@link CatSpecPrinter}; the ESC/POS bytes of mode 6 travel as the one field of a terminal frame
 * with the request's header. The reply frame's fields fill res_cd, resmsg1, resmsg2, app_no, tx_dt.
 */
public class CatSpecCodec implements SpecProcessor {

    public static final String MODE = "cat_mode";
    public static final String[] REPLY = {"res_cd", "resmsg1", "resmsg2", "app_no", "tx_dt"};

    private final CatSpecPrinter printer = new CatSpecPrinter();
    private int mode;
    private byte[] request = new byte[0];

    @Override
    public boolean checkSpec(HashMap paramMap) {
        try {
            mode = Integer.parseInt(String.valueOf(paramMap.get(MODE)).trim());
        } catch (NumberFormatException e) {
            return false;
        }
        return printer.isValidMode(mode, paramMap);
    }

    /** The mode of the checked request; the socket worker is handed it as the exchange kind. */
    @Override
    public int getResultCode() {
        return mode;
    }

    @Override
    public byte[] getSignData() {
        return new byte[0];
    }

    @Override
    public byte[] getSpecBytes() {
        return request;
    }

    /** Terminal frames travel in the clear. */
    @Override
    public byte[] encryptPayload(byte[] payload) {
        return payload;
    }

    @Override
    public byte[] buildRequest() {
        byte[] data = printer.buildPrintData();
        request = mode == 6 ? printFrame(data) : data;
        return request;
    }

    private byte[] printFrame(byte[] escPos) {
        byte[] buff = new byte[escPos.length + 64];
        byte[] field = new byte[64];
        int end = EscPosUtils.putByte(buff, 0, (byte) 0x02);
        end += 2;
        end = EscPosUtils.putByte(buff, end, (byte) 0xD0);
        EscPosUtils.fillText(field, printer.getHeaderCode(), 4);
        end = EscPosUtils.putBytes(buff, end, field, 4);
        EscPosUtils.fillText(field, printer.getCommandCode(), 6);
        end = EscPosUtils.putBytes(buff, end, field, 6);
        EscPosUtils.fillText(field, printer.getHeaderData(), 10);
        end = EscPosUtils.putBytes(buff, end, field, 10);
        EscPosUtils.fillText(field, null, 22);
        end = EscPosUtils.putBytes(buff, end, field, 22);
        end = EscPosUtils.putByte(buff, end, (byte) 0x1C);
        System.arraycopy(escPos, 0, buff, end, escPos.length);
        end += escPos.length;
        end = EscPosUtils.putByte(buff, end, (byte) 0x03);
        buff[1] = (byte) ((end - 3) >> 8);
        buff[2] = (byte) (end - 3);
        int total = EscPosUtils.finishFrame(buff, end);
        byte[] frame = new byte[total];
        System.arraycopy(buff, 0, frame, 0, total);
        return frame;
    }

    @Override
    public boolean parseResponse(byte[] responseBytes, HashMap resultMap) {
        int end = EscPosUtils.findPayloadEnd(responseBytes);
        if (end < 6 || responseBytes[3] != (byte) 0xD0) {
            return false;
        }
        for (int i = 0; i < REPLY.length; i++) {
            resultMap.put(REPLY[i], new String(EscPosUtils.extractField(responseBytes, end - 1, i + 1)).trim());
        }
        return true;
    }

    /** A terminal exchange has no net cancel. */
    @Override
    public byte[] makeResponseMap(byte[] messageNumber, byte[] transactionTime) {
        return new byte[0];
    }
}
