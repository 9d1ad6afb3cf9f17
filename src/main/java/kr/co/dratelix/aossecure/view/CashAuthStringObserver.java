/*
 * LiveData observer that passes each emitted String to CashAuthActivity.handleStringResult,
 * together with the activity and the date and time formatters it was built with.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;

public final class CashAuthStringObserver implements Observer {
    public final CashAuthActivity activity;

    public final SimpleDateFormat dateFormat;

    public final SimpleDateFormat timeFormat;

    @Override
    public final void onChanged(Object obj) {
        // Unchecked cast: a value that is not a String throws ClassCastException before the
        // handler runs, and null is passed on unchanged.
        CashAuthActivity.handleStringResult(activity, dateFormat, timeFormat, (String) obj);
    }

    public CashAuthStringObserver(CashAuthActivity cashAuthActivity, SimpleDateFormat simpleDateFormat, SimpleDateFormat simpleDateFormat2) {
        this.activity = cashAuthActivity;
        this.dateFormat = simpleDateFormat;
        this.timeFormat = simpleDateFormat2;
    }
}
