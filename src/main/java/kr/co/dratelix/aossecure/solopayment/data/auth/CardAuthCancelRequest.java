package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;

import java.util.Map;

import app.payment.auth.CreditAuthCancelData;
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod;
import kr.co.dratelix.aossecure.solopayment.data.SoloPaymentInfo;

/**
 * A card request of the test POS (the method names the host), built by CreditAuthCancelData. The values come under the names of IAuthData.KEYS.
 */
public class CardAuthCancelRequest implements IAuthData {
    private final CreditAuthCancelData data;

    public CardAuthCancelRequest(SoloPaymentInfo.PAYMENT_METHOD method, Map<String, String> params) {
        data = new CreditAuthCancelData(PaymentMethod.CARD_CANCEL, params);
        data.setPaymentMethod(method.getCodeName()); // the host of the request: credit, union, cashic ...
    }

    @Override
    public Uri buildUri() {
        return data.toUri();
    }
}
