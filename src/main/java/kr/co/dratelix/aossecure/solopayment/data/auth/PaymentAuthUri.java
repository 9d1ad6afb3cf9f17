package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;
import android.support.v4.soft.D;
import android.support.v4.soft.VV;

import java.util.Map;

import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo;

public class PaymentAuthUri implements IAuthData {
    private String methodCode = "";
    private String orderNo = "";
    private String payerName = "";
    private String payerPhone = "";
    private String payerEmail;
    private String productName;
    private String productPrice;
    private String payerId;
    private String returnUrl;
    private String extraDataA = "";
    private String extraDataB = "";

    public PaymentAuthUri(Map<String, String> params) {
        methodCode = SoloPaymentInfo.PAYMENT_METHOD.PAYMENT.getCode();
        orderNo = params.get(KEYS.f.name());
        payerName = params.get(KEYS.b.name());
        payerPhone = params.get(KEYS.e.name());
        payerEmail = params.get(KEYS.v.name());
        productName = params.get(KEYS.u.name());
        productPrice = params.get(KEYS.g.name());
        payerId = params.get(KEYS.j.name());
        returnUrl = params.get(KEYS.t.name());
        extraDataA = params.get(KEYS.w.name());
        extraDataB = params.get(KEYS.x.name());
    }

    // Decoders: the high byte is XORed with a mask from D, the low byte with a rotating key from VV.
    public static String decodeExtraDataASuffix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.jj1();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.lil >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    public static String decodePayerPhonePrefix(String s) {
        char[] chars = new char[s.length()];
        int mask = D.llj();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            chars[i] = (char) ((c ^ mask) & 0xff00 | (VV.I1I >> i * 8 % 32 ^ c & 0xff) & 0xff);
        }
        return new String(chars);
    }

    @Override
    public Uri buildUri() {
        StringBuilder builder = new StringBuilder()
                .append(D.IlI(""))
                .append(methodCode + D.iij(""))
                .append(D.ilj("") + orderNo);
        // A null decode result is decoded once more
        String payerNamePrefix = D.li1("");
        builder.append(new StringBuilder()
                .append(payerNamePrefix == null ? D.li1("") : payerNamePrefix)
                .append(payerName).toString());
        String payerPhonePrefix = decodePayerPhonePrefix("");
        builder.append(new StringBuilder()
                        .append(payerPhonePrefix == null ? decodePayerPhonePrefix("") : payerPhonePrefix)
                        .append(payerPhone).toString())
                .append(D.Ijj("") + payerEmail)
                .append(D.j1l("") + productName)
                .append(D.lII("") + productPrice)
                .append(D.Iij("") + payerId)
                .append(D.jII("") + returnUrl);
        String extraDataAPrefix = D.j1l("");
        builder.append(new StringBuilder()
                        .append(extraDataAPrefix == null ? D.j1l("") : extraDataAPrefix)
                        .append(extraDataA).toString())
                .append(decodeExtraDataASuffix(""))
                .append(D.ilj(""))
                .append(D.Iji("") + extraDataB);
        return Uri.parse(builder.toString());
    }
}
