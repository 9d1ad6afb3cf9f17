/*
 * Observer that relays each String emission to EasyPaymentAuthActivity.handleStringResult, passing
 * the activity and the two formatters fixed at construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;

public final class EasyPaymentAuthTextObserver implements Observer {
    public final EasyPaymentAuthActivity activity;

    public final SimpleDateFormat dateFormat;

    public final SimpleDateFormat timeFormat;

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a String throws ClassCastException before the handler is reached,
        // and null passes through.
        EasyPaymentAuthActivity.handleStringResult(activity, dateFormat, timeFormat, (String) obj);
    }

    public EasyPaymentAuthTextObserver(EasyPaymentAuthActivity easyPaymentAuthActivity, SimpleDateFormat simpleDateFormat, SimpleDateFormat simpleDateFormat2) {
        this.activity = easyPaymentAuthActivity;
        this.dateFormat = simpleDateFormat;
        // The formatter references are stored, not copied, so the same instances serve every
        // emission.
        this.timeFormat = simpleDateFormat2;
    }
}
