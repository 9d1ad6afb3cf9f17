package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import java.util.Map;

import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo;

public class CardAuthUri implements IAuthData {
    private String methodCode = "";
    private String orderNo = "";
    private String payerName = "";
    private String payerPhone = "";
    private String payerEmail = "";
    private String productName = "";
    private String productPrice = "";
    private String returnUrl = "";
    private String payerId = "";
    private String extraDataA = "";
    private String extraDataB = "";
    private String extraDataC = "";

    public CardAuthUri(Map<String, String> params) {
        methodCode = SoloPaymentInfo.PAYMENT_METHOD.CARD.getCode();
        orderNo = params.get(KEYS.f.name());
        payerName = params.get(KEYS.b.name());
        payerPhone = params.get(KEYS.e.name());
        productName = params.get(KEYS.j.name());
        productPrice = params.get(KEYS.m.name());
        payerEmail = params.get(KEYS.n.name());
        returnUrl = params.get(KEYS.p.name());
        payerId = params.get(KEYS.q.name());
        extraDataA = params.get(KEYS.u.name());
        extraDataB = params.get(KEYS.w.name());
        extraDataC = params.get(KEYS.x.name());
    }

    // Decoders: the high byte is XORed with a mask from D, the low byte with a rotating key from VV.
    public static String decodePayerIdPrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.j1I();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.lil >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodePayerNamePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.lij();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.ijj >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeBase(String s) {
        char[] chars = new char[s.length()];
        int mask = D.llj();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.ljj >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeReturnUrlPrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.IIj();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.IjI >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeOrderNoPrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.j1I();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.lil >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeMethodCodeSuffix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.lij();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.lil >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeProductPricePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.IIj();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.Ill >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeProductNamePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.llj();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.IIl >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    @Override
    public Uri buildUri() {
        StringBuilder builder = new StringBuilder()
                .append(decodeBase(""))
                .append(methodCode + decodeMethodCodeSuffix(""))
                .append(decodeOrderNoPrefix("") + orderNo)
                .append(decodePayerNamePrefix("") + payerName)
                .append(D.jjl("1277") + payerPhone)
                .append(decodeProductNamePrefix("") + productName)
                .append(decodeProductPricePrefix("") + productPrice)
                .append(D.IlI("") + payerEmail)
                .append(decodeReturnUrlPrefix("") + returnUrl);
        // A null decode result is decoded once more
        String payerIdPrefix = decodePayerIdPrefix("");
        builder.append(new StringBuilder()
                        .append(payerIdPrefix == null ? decodePayerIdPrefix("") : payerIdPrefix)
                        .append(payerId).toString())
                .append(D.l1j("") + extraDataA)
                .append(D.Iji("") + extraDataB)
                .append(D.iij(""))
                .append(D.jII(""))
                .append(D.lii("") + extraDataC);
        return Uri.parse(builder.toString());
    }
}
