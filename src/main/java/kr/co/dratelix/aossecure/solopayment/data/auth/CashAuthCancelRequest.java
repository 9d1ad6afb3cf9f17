package kr.co.dratelix.aossecure.solopayment.data.auth;

import android.net.Uri;

import java.util.Map;

import app.payment.auth.CashAuthCancelData;
import kr.co.dratelix.aossecure.newsolopay.data.PaymentMethod;

/**
 * A cash receipt request of the test POS, built by CashAuthCancelData. The values come under the names of IAuthData.KEYS.
 */
public class CashAuthCancelRequest implements IAuthData {
    private final CashAuthCancelData data;

    public CashAuthCancelRequest(Map<String, String> params) {
        data = new CashAuthCancelData(PaymentMethod.CASH_RECEIPT_CANCEL, params);
    }

    @Override
    public Uri buildUri() {
        return data.toUri();
    }
}
