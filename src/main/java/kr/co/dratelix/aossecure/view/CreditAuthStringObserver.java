/*
 * Observer that forwards each String emission to CreditAuthActivity.handleStringResult, along with
 * the activity and the date and time formatters supplied when it was created.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;

public final class CreditAuthStringObserver implements Observer {
    public final CreditAuthActivity activity;

    public final SimpleDateFormat dateFormat;

    public final SimpleDateFormat timeFormat;

    @Override
    public final void onChanged(Object obj) {
        // Values that are not Strings throw ClassCastException at this cast, while null is
        // forwarded as is.
        CreditAuthActivity.handleStringResult(activity, dateFormat, timeFormat, (String) obj);
    }

    public CreditAuthStringObserver(CreditAuthActivity creditAuthActivity, SimpleDateFormat simpleDateFormat, SimpleDateFormat simpleDateFormat2) {
        this.activity = creditAuthActivity;
        this.dateFormat = simpleDateFormat;
        this.timeFormat = simpleDateFormat2;
    }
}
