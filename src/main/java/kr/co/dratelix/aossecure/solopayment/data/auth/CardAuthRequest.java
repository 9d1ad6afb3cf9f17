package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;

import java.util.Map;

import app.payment.auth.CreditAuthData;
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod;
import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo;

/**
 * A card request of the test POS (the method names the host), built by CreditAuthData. The values come under the names of IAuthData.KEYS.
 */
public class CardAuthRequest implements IAuthData {
    private final CreditAuthData data;

    public CardAuthRequest(SoloPaymentInfo.PAYMENT_METHOD method, Map<String, String> params) {
        data = new CreditAuthData(PaymentMethod.CARD_APPROVAL, params);
        data.setPaymentMethod(method.getCodeName()); // the host of the request: credit, union, cashic ...
    }

    @Override
    public Uri buildUri() {
        return data.toUri();
    }
}
