/*
 * LiveData observer that passes each emitted HashMap to the static
 * CashAuthActivity.handleMapResult, together with the activity and the two date formatters
 * captured at construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class CashAuthMapObserver implements Observer {
    public final CashAuthActivity activity;

    public final SimpleDateFormat dateFormat;

    public final SimpleDateFormat timeFormat;

    @Override
    public final void onChanged(Object obj) {
        // The raw Observer receives Object, so a value that is not a HashMap throws
        // ClassCastException here, while null passes through to the handler.
        CashAuthActivity.handleMapResult(activity, dateFormat, timeFormat, (HashMap) obj);
    }

    public CashAuthMapObserver(CashAuthActivity cashAuthActivity, SimpleDateFormat simpleDateFormat, SimpleDateFormat simpleDateFormat2) {
        this.activity = cashAuthActivity;
        this.dateFormat = simpleDateFormat;
        this.timeFormat = simpleDateFormat2;
    }
}
