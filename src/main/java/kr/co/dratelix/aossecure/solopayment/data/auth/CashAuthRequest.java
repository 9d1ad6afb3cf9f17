package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;

import java.util.Map;

import app.payment.auth.CashAuthData;
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod;

/**
 * A cash receipt request of the test POS, built by CashAuthData. The values come under the names of IAuthData.KEYS.
 */
public class CashAuthRequest implements IAuthData {
    private final CashAuthData data;

    public CashAuthRequest(Map<String, String> params) {
        data = new CashAuthData(PaymentMethod.CASH_RECEIPT_APPROVAL, params);
    }

    @Override
    public Uri buildUri() {
        return data.toUri();
    }
}
