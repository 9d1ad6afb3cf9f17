/*
 * Keeps one CAT request's parameters as byte arrays by name. setParams replaces them from the
 * request map, checkMode decides whether the given mode can be built from them, and the getters
 * read single fields. setParams has to run before the check and the getters. Because it clears
 * first, fields of an earlier request do not carry over, and a null map leaves nothing at all.
 */
package kr.co.dratelix.api.catspec;

import app.codec.EscPosUtils;

import java.util.HashMap;

/**
 * The parameters of a CAT terminal request, read from the request map, as the byte fields that
 * {@link CatSpecPrinter} lays out. A key the map lacks gives an empty field.
 */
public class CatSpecBase {

    /**
     * Keys are matched against the map keys' toString, so only string-equal keys reach these
     * getters.
     */
    public static final String HEADER_CODE = "header_code";
    public static final String COMMAND_CODE = "command_code";
    public static final String HEADER_DATA = "header_data";
    public static final String DEVICE_CODE = "device_code";
    public static final String PRINT_MODE = "print_mode";
    public static final String PRINT_DATA = "print_data";
    public static final String CUT_TYPE = "cut_type";
    public static final String CUT_TEXT = "cut_text";
    public static final String GAP_BEFORE = "gap_before";
    public static final String GAP_AFTER = "gap_after";
    public static final String POSITION = "position";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";
    public static final String FEED_LINES = "feed_lines";
    /** Request fields 1..29 are "field1".."field29" (field 20 is print_mode); extra fields "extra1".."extra10". */
    public static final String FIELD = "field";
    public static final String EXTRA = "extra";

    /**
     * Field bytes stored by key text; setParams is the only writer.
     */
    private final HashMap<String, byte[]> fields = new HashMap<>();

    /** Takes the fields from the request map: String values as text, byte[] values as they are. */
    protected boolean setParams(HashMap params) {
        // Clears first, so a null map also leaves an empty set of fields.
        fields.clear();
        if (params == null) {
            return false;
        }
        // A null key or null value is skipped. Two keys with the same text overwrite each other in
        // HashMap iteration order.
        for (Object key : params.keySet()) {
            Object value = params.get(key);
            if (key != null && value != null) {
                // A byte[] is stored as the same array, not copied. Any other value, for example
                // the Integer 5, is turned into bytes by EscPosUtils.toEucKrBytes.
                fields.put(key.toString(), value instanceof byte[] ? (byte[]) value : EscPosUtils.toEucKrBytes(value));
            }
        }
        return true;
    }

    /**
     * Modes 1 to 5 make a terminal frame, which needs a header code and a command code; mode 6
     * makes the ESC/POS bytes of the printer behind the terminal.
     */
    protected boolean checkMode(int mode) {
        // Mode 6 passes even with no header or command code.
        if (mode == 6) {
            return true;
        }
        // For example, mode 3 with header_code "A1" but no command_code is false, and modes 0 or 7
        // are false whatever the fields hold.
        return mode >= 1 && mode <= 5 && getHeaderCode().length > 0 && getCommandCode().length > 0;
    }

    private byte[] get(String key) {
        // Returns the stored array itself, so writing into a result changes the field that later
        // getters see.
        byte[] value = fields.get(key);
        return value == null ? new byte[0] : value;
    }

    public byte[] getHeaderCode() { return get(HEADER_CODE); }
    public byte[] getCommandCode() { return get(COMMAND_CODE); }
    public byte[] getHeaderData() { return get(HEADER_DATA); }
    public byte[] getDeviceCode() { return get(DEVICE_CODE); }
    public byte[] getPrintMode() { return get(PRINT_MODE); }
    public byte[] getPrintData() { return get(PRINT_DATA); }
    public byte[] getCutType() { return get(CUT_TYPE); }
    public byte[] getCutText() { return get(CUT_TEXT); }
    public byte[] getGapBefore() { return get(GAP_BEFORE); }
    public byte[] getGapAfter() { return get(GAP_AFTER); }
    public byte[] getPosition() { return get(POSITION); }
    public byte[] getWidth() { return get(WIDTH); }
    public byte[] getHeight() { return get(HEIGHT); }
    public byte[] getFeedLines() { return get(FEED_LINES); }

    /**
     * The key is built by string concatenation, so FIELD + 1 is "field1".
     */
    public byte[] getRequestField1() { return get(FIELD + 1); }
    public byte[] getRequestField2() { return get(FIELD + 2); }
    public byte[] getRequestField3() { return get(FIELD + 3); }
    public byte[] getRequestField4() { return get(FIELD + 4); }
    public byte[] getRequestField5() { return get(FIELD + 5); }
    public byte[] getRequestField6() { return get(FIELD + 6); }
    public byte[] getRequestField7() { return get(FIELD + 7); }
    public byte[] getRequestField8() { return get(FIELD + 8); }
    public byte[] getRequestField9() { return get(FIELD + 9); }
    public byte[] getRequestField10() { return get(FIELD + 10); }
    public byte[] getRequestField11() { return get(FIELD + 11); }
    public byte[] getRequestField12() { return get(FIELD + 12); }
    public byte[] getRequestField13() { return get(FIELD + 13); }
    public byte[] getRequestField14() { return get(FIELD + 14); }
    public byte[] getRequestField15() { return get(FIELD + 15); }
    public byte[] getRequestField16() { return get(FIELD + 16); }
    public byte[] getRequestField17() { return get(FIELD + 17); }
    public byte[] getRequestField18() { return get(FIELD + 18); }
    public byte[] getRequestField19() { return get(FIELD + 19); }
    /**
     * The numbering skips 20. A "field20" entry is still stored, but no getter here returns it.
     */
    public byte[] getRequestField21() { return get(FIELD + 21); }
    public byte[] getRequestField22() { return get(FIELD + 22); }
    public byte[] getRequestField23() { return get(FIELD + 23); }
    public byte[] getRequestField24() { return get(FIELD + 24); }
    public byte[] getRequestField25() { return get(FIELD + 25); }
    public byte[] getRequestField26() { return get(FIELD + 26); }
    public byte[] getRequestField27() { return get(FIELD + 27); }
    public byte[] getRequestField28() { return get(FIELD + 28); }
    public byte[] getRequestField29() { return get(FIELD + 29); }

    /**
     * Keys above extra10 or field29 are stored by setParams but cannot be read through any getter.
     */
    public byte[] getExtraField1() { return get(EXTRA + 1); }
    public byte[] getExtraField2() { return get(EXTRA + 2); }
    public byte[] getExtraField3() { return get(EXTRA + 3); }
    public byte[] getExtraField4() { return get(EXTRA + 4); }
    public byte[] getExtraField5() { return get(EXTRA + 5); }
    public byte[] getExtraField6() { return get(EXTRA + 6); }
    public byte[] getExtraField7() { return get(EXTRA + 7); }
    public byte[] getExtraField8() { return get(EXTRA + 8); }
    public byte[] getExtraField9() { return get(EXTRA + 9); }
    public byte[] getExtraField10() { return get(EXTRA + 10); }
}
