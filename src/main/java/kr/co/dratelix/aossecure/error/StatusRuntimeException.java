/*
 * Unchecked exception carrying a result code and a description, built either from a response map
 * or from one of five device ResCode enums. The map constructor reads the code and up to four text
 * fields under keys produced by the decode helpers. Each enum constructor copies the description
 * and prepends its own prefix to the enum's code. The many getters and setters all read or write
 * the same two fields, and toString formats both through a decoded format string.
 */
package kr.co.dratelix.aossecure.error;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;
import android.text.TextUtils;

import java.util.HashMap;

import kr.co.dratelix.aossecure.device.Barcode;
import kr.co.dratelix.aossecure.device.Cat;
import kr.co.dratelix.aossecure.device.IcReader;
import kr.co.dratelix.aossecure.device.Printer;
import kr.co.dratelix.aossecure.device.SignPad;

public class StatusRuntimeException extends RuntimeException {
    String res_cd;
    String res_desc;

    public StatusRuntimeException(HashMap response) {
        super();
        // StringBuilder appends a missing map value as the text "null", so an absent code still
        // yields prefix plus "null" rather than failing.
        res_cd = new StringBuilder().append(D.j1l("")).append(response.get(decodeCodeKey("") == null ? decodeCodeKey("") : decodeCodeKey("")))
                .toString();

        // If the description key is absent, res_desc stays null, and any += below then starts from
        // the text "null".
        if (response.get(decodeDescKey("")) != null)
            res_desc = (String) response.get(decodeDescKey(""));
        // TextUtils.isEmpty is true for null or a zero-length value, so only non-empty fields are
        // appended, each after the same separator and in this fixed order; a value that is not a
        // CharSequence makes the cast throw ClassCastException.
        if (!TextUtils.isEmpty((CharSequence) response.get(decodeDetailKey(""))))
            res_desc += D.IlI("") + response.get(decodeDetailKey(""));
        if (!TextUtils.isEmpty((CharSequence) response.get(decodeExtraKey(""))))
            res_desc += D.IlI("") + response.get(decodeExtraKey(""));
        if (!TextUtils.isEmpty((CharSequence) response.get(D.li1(""))))
            res_desc += D.IlI("") + response.get(D.li1(""));
    }

    public StatusRuntimeException(Barcode.ResCode errorCode) {
        this.res_desc = errorCode.getDesc();
        // Only the prefix differs between the device constructors; the description is taken
        // unchanged from the enum.
        this.res_cd = D.Iil("") + errorCode.getCode();
    }

    public StatusRuntimeException(IcReader.ResCode errorCode) {
        this.res_desc = errorCode.getDesc();
        this.res_cd = D.j1l("") + errorCode.getCode();
    }

    public StatusRuntimeException(Printer.ResCode errorCode) {
        this.res_desc = errorCode.getDesc();
        this.res_cd = D.jiI("") + errorCode.getCode();
    }

    public StatusRuntimeException(SignPad.ResCode errorCode) {
        this.res_desc = errorCode.getDesc();
        this.res_cd = decodeSignPadPrefix("") + errorCode.getCode();
    }

    public StatusRuntimeException(Cat.ResCode errorCode) {
        this.res_desc = errorCode.getDesc();
        this.res_cd = D.lII("") + errorCode.getCode();
    }

    public void setResDesc(String res_desc) {
        this.res_desc = res_desc;
    }

    public void setResCd(String res_cd) {
        this.res_cd = res_cd;
    }

    public String getResCd() {
        return res_cd;
    }

    public String getResDesc() {
        return res_desc;
    }

    // The other names the callers read and set the code and the description under.
    public void setResCode(String res_cd) {
        setResCd(res_cd);
    }

    public void setResMsg(String res_desc) {
        setResDesc(res_desc);
    }

    public String getCode() {
        return res_cd;
    }

    public String getErrorCode() {
        return res_cd;
    }

    public String getStatusCode() {
        return res_cd;
    }

    public String getDesc() {
        return res_desc;
    }

    public String getDescription() {
        return res_desc;
    }

    public String getErrorMessage() {
        return res_desc;
    }

    public String errorMessage() {
        return res_desc;
    }

    public String getStatusMessage() {
        return res_desc;
    }

    /**
     * Each helper maps its input character by character, taking the mask as byte i mod 4 of its
     * constant (i=0 bits 0–7, i=4 back to bits 0–7) and giving output of the input's length.
     */
    public static String decodeCodeKey(String input) {
        char[] out = new char[input.length()];
        int key = D.llj();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            int mask = (VV.lIj >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
            }
        return new String(out);
    }

    public static String decodeDescKey(String input) {
        char[] out = new char[input.length()];
        int key = D.lij();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            int mask = (VV.Ijl >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
        }
        return new String(out);
    }

    /**
     * decodeDetailKey and decodeExtraKey use the same key and the same mask constant, so equal
     * inputs give equal outputs.
     */
    public static String decodeDetailKey(String input) {
        char[] out = new char[input.length()];
        int key = D.llj();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            int mask = (VV.ijj >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
        }
        return new String(out);
    }

    public static String decodeExtraKey(String input) {
        char[] out = new char[input.length()];
        int key = D.llj();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            int mask = (VV.ijj >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
        }
        return new String(out);
    }
    /**
     * Shares its key source with ClientException.decode but takes its mask from a different
     * constant.
     */
    public static String decodeSignPadPrefix(String input) {
        char[] out = new char[input.length()];
        int key = D.IIj();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            int mask = (VV.ijj >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
        }
        return new String(out);
    }

    @Override
    public String toString() {
        // The format string is decoded on each call and receives the code then the description,
        // either of which may be null.
        return String.format(decodeFormat(""), res_cd, res_desc);
    }

    public static String decodeFormat(String input) {
        char[] out = new char[input.length()];
        int key = D.j1I();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            int mask = (VV.lli >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
        }
        return new String(out);
    }
}
