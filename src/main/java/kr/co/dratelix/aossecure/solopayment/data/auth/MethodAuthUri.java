package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import java.util.Map;

import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo;

public class MethodAuthUri implements IAuthData {
    private String methodCode = "";
    private String orderNo = "";
    private String payerName = "";
    private String payerPhone = "";
    private String productName = "";
    private String productPrice = "";
    private String payerEmail = "";
    private String returnUrl = "";
    private String extraData = "";

    public MethodAuthUri(SoloPaymentInfo.PAYMENT_METHOD methodCode,
                         Map<String, String> params) {
        this.methodCode = methodCode.getCode();
        orderNo = params.get(KEYS.f.name());
        payerName = params.get(KEYS.b.name());
        payerPhone = params.get(KEYS.e.name());
        productName = params.get(KEYS.g.name());
        productPrice = params.get(KEYS.j.name());
        payerEmail = params.get(KEYS.t.name());
        returnUrl = params.get(KEYS.s.name());
        extraData = params.get(KEYS.x.name());
    }

    // Decoders: the high byte is XORed with a mask from D, the low byte with a rotating key from VV.
    public static String decodeExtraDataLead(String s) {
        char[] chars = new char[s.length()];
        int mask = D.lij();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.ilI >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodePayerNamePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.lij();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.il1 >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeReturnUrlSuffix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.jj1();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.lIj >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodePayerEmailPrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.j1I();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.Ill >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeMethodCodeSuffix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.lij();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.ljI >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodeOrderNoPrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.j1I();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.ii1 >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    @Override
    public Uri buildUri() {
        StringBuilder builder = new StringBuilder()
                .append(D.Iji(""))
                .append(methodCode + decodeMethodCodeSuffix(""))
                .append(decodeOrderNoPrefix("") + orderNo)
                .append(decodePayerNamePrefix("") + payerName)
                .append(D.lii("") + payerPhone)
                .append(D.li1("") + productPrice)
                .append(D.li1("") + productName)
                .append(decodePayerEmailPrefix("") + payerEmail)
                .append(D.j1l("") + returnUrl)
                .append(decodeReturnUrlSuffix(""));
        // A null decode result is decoded once more
        String extraDataLead = decodeExtraDataLead("");
        return Uri.parse(builder.append(extraDataLead == null ? decodeExtraDataLead("") : extraDataLead)
                .append(D.Iij("") + extraData).toString());
    }
}
