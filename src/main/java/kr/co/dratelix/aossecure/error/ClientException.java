/*
 * Checked exception that carries a result code and description beside the usual message. The
 * ResCode constructor fills both, prefixing the enum's code with the output of decode; the other
 * constructors leave them null until the setters run.
 */
package kr.co.dratelix.aossecure.error;

import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import kr.co.dratelix.aossecure.device.IcReader;

public class ClientException extends Exception {
    String res_cd;
    String res_desc;

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }

    public ClientException(Throwable cause) {
        super(cause);
    }

    public ClientException(IcReader.ResCode errorCode) {
        this.res_desc= errorCode.getDesc();
        this.res_cd= decode("")+errorCode.getCode();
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
    public static String decode(String input) {
        char[] out = new char[input.length()];
        int key = D.IIj();

        for (int i = 0; i < input.length(); i++) {
            char ch = input.charAt(i);
            // The shift cycles 0, 8, 16, 24, so i=5 gives 40 % 32 = 8 and takes bits 8–15 of the
            // constant.
            int mask = (VV.jii >> ((i * 8) % 32)) & 0xFF;
            out[i] = (char) (((ch ^ key) & 0xFF00) | ((ch ^ mask) & 0x00FF)); // 상위 바이트는 key, 하위 바이트는 mask 로 XOR
        }
        return new String(out);
    }
}
