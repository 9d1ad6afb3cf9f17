package kr.co.dratelix.api.serverspec;

import app.codec.EscPosUtils;

import java.util.HashMap;

/**
 * Builds the VAN request frame from the request map (the keys BaseViewModel.buildRequest sets),
 * and the net-cancel frame for an approval whose end was lost.
 * <p>
 * Frame: STX | header (offsets 1..105, the fields RecordParser reads) | FS | field 1 | FS | ... |
 * field n | ETX | LRC. The length at offset 11 counts the bytes from offset 16 through ETX; the LRC
 * is EscPosUtils' (XOR of the bytes after STX through ETX, OR 0x20).
 */
public class PacketCodec {

    /** Header fields: request key, offset, width (space padded, cut at the width). */
    public static final Object[][] HEADER = {
            {"busi_cd", 1, 4},
            {"cpx_flag", 5, 1},
            {"signpad_yn", 10, 1},
            {"utrans_no_yn", 15, 1},
            {"sw_cert", 16, 12},
            {"sw_ver", 28, 4},
            {"reader_cert", 32, 12},
            {"tr_code", 44, 4},
            {"res_cd", 48, 4},
            {"proc_code", 52, 6},
            {"term_id", 58, 10},
            {"reader_sn", 68, 16},
            {"pos_sn", 84, 16},
            {"ipek_yn", 100, 1},
    };

    /**
     * Offsets of the spec marker (EscPosUtils.hasKp10Header reads it), of the length, of the message
     * kind ('N' marks a net cancel, which the server answers with ACK alone) and of the first FS.
     */
    public static final int MARKER_OFFSET = 6;
    public static final int LENGTH_OFFSET = 11;
    public static final int KIND_OFFSET = 101;
    public static final int HEADER_END = 106;
    public static final byte KIND_NET_CANCEL = 'N';

    /** The FS-separated body fields, in order; a key the request lacks gives an empty field. */
    public static final String[] BODY = {
            "tx_type", "ksn", "ms_data", "ins_mon", "tot_amt", "org_amt", "duty_amt", "svc_amt", "tax_amt",
            "wkey_idx", "pass_wd", "fallback", "emv_data", "emv_key_dt", "emv_data_dt", "sign_img", "otx_dt",
            "app_no", "app_no_point", "user_data", "trans_no", "mc_code", "mc_data", "dcc_data", "reserved",
            "reserved_1", "reserved_2", "reserved_3", "trade_kind", "busi_no", "public_key_ver", "input_enc",
            "reader_ver", "trace_no",
    };

    private HashMap request;

    /** Keeps the request when proc_code and tr_code fit their header fields (every spec type alike). */
    public final boolean checkSpec(int specType, HashMap spec) {
        this.request = null;
        if (text(spec, "proc_code").length() != 6 || text(spec, "tr_code").length() != 4) {
            return false;
        }
        this.request = new HashMap(spec);
        return true;
    }

    public final byte[] buildRequest() {
        return request == null ? new byte[0] : frame(request, (byte) ' ');
    }

    /**
     * The net cancel of the request last built: the same fields as a cancel (tr_code 0420) of the
     * approval number and date the server gave, marked as a net cancel in the header.
     */
    public final byte[] makeResponseMap(byte[] approvalNo, byte[] transactionDate) {
        if (request == null) {
            return new byte[0];
        }
        HashMap cancel = new HashMap(request);
        cancel.put("tr_code", "0420");
        cancel.put("app_no", new String(approvalNo).trim());
        cancel.put("otx_dt", new String(transactionDate).trim());
        return frame(cancel, KIND_NET_CANCEL);
    }

    private static byte[] frame(HashMap map, byte kind) {
        byte[] buf = new byte[8192];
        buf[0] = 0x02;
        for (int i = 1; i < HEADER_END; i++) {
            buf[i] = ' ';
        }
        for (Object[] field : HEADER) {
            int width = (Integer) field[2];
            EscPosUtils.copyOrPad(buf, (Integer) field[1], fixed(text(map, (String) field[0]), width), width);
        }
        buf[KIND_OFFSET] = kind;
        int end = HEADER_END;
        buf[end++] = 0x1C;
        for (int i = 0; i < BODY.length; i++) {
            byte[] value = EscPosUtils.toEucKrBytes(text(map, BODY[i]));
            end = EscPosUtils.copyOrPad(buf, end, value, value.length);
            buf[end++] = (byte) (i == BODY.length - 1 ? 0x03 : 0x1C);
        }
        byte[] length = new byte[4];
        EscPosUtils.fillTemplateZeros(length, Integer.toString(end - 16).getBytes(), 4);
        EscPosUtils.copyOrPad(buf, LENGTH_OFFSET, length, 4);
        end = EscPosUtils.appendChecksum(buf, end);
        byte[] out = new byte[end];
        System.arraycopy(buf, 0, out, 0, end);
        return out;
    }

    private static byte[] fixed(String value, int width) {
        byte[] src = EscPosUtils.toEucKrBytes(value);
        byte[] out = new byte[width];
        for (int i = 0; i < width; i++) {
            out[i] = i < src.length ? src[i] : (byte) ' ';
        }
        return out;
    }

    private static String text(HashMap map, String key) {
        Object value = map.get(key);
        return value == null ? "" : value.toString().trim();
    }
}
