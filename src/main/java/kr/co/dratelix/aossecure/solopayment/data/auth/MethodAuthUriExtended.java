package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import java.util.Map;

import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo;

public class MethodAuthUriExtended implements IAuthData {
    private String methodCode = "";
    private String orderNo = "";
    private String payerName = "";
    private String payerPhone = "";
    private String productName = "";
    private String productPrice = "";
    private String payerEmail = "";
    private String returnUrl = "";
    private String payerId = "";
    private String extraDataA = "";
    private String extraDataB = "";

    public MethodAuthUriExtended(SoloPaymentInfo.PAYMENT_METHOD methodCode,
                                 Map<String, String> params) {
        this.methodCode = methodCode.getCode();
        orderNo = params.get(KEYS.f.name());
        payerName = params.get(KEYS.b.name());
        payerPhone = params.get(KEYS.e.name());
        productName = params.get(KEYS.j.name());
        productPrice = params.get(KEYS.m.name());
        payerEmail = params.get(KEYS.n.name());
        returnUrl = params.get(KEYS.p.name());
        payerId = params.get(KEYS.q.name());
        extraDataA = params.get(KEYS.s.name());
        extraDataB = params.get(KEYS.x.name());
    }

    // Decoders: the high byte is XORed with a mask from D, the low byte with a rotating key from VV.
    public static String decodeReturnUrlPrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.j1I();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.j11 >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeExtraDataBLead(String s) {
        char[] chars = new char[s.length()];
        int mask = D.jj1();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.j11 >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodePayerNamePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.j1I();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.Iii >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodePayerPhonePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.llj();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.iIj >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodePayerIdPrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.jj1();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.iIj >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeProductPricePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.j1I();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.iji >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeExtraDataASuffix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.IIj();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.lli >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeProductNamePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.jj1();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.jli >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeExtraDataAPrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.llj();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.iji >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    @Override
    public Uri buildUri() {

        String uriStr = D.IlI("") +
                methodCode + D.j1l("") +
                D.lII("") + orderNo +
                decodePayerNamePrefix("") + payerName +
                decodePayerPhonePrefix("") + payerPhone +
                decodeProductNamePrefix("") + productName +
                decodeProductPricePrefix("") + productPrice +
                D.Iil("") + payerEmail +
                decodeReturnUrlPrefix("") + returnUrl +
                decodePayerIdPrefix("") + payerId +
                decodeExtraDataAPrefix("") + extraDataA +
                decodeExtraDataASuffix("") +
                decodeExtraDataBLead("") +
                D.Iil("") + extraDataB;

        return Uri.parse(uriStr);
    }
}
