/*
 * Observer that sends every HashMap emission to CreditAuthActivity.handleMapResult, with the
 * activity and both SimpleDateFormat instances held since construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import java.text.SimpleDateFormat;
import java.util.HashMap;

public final class CreditAuthMapObserver implements Observer {
    public final CreditAuthActivity activity;

    public final SimpleDateFormat dateFormat;

    public final SimpleDateFormat timeFormat;

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a HashMap fails this cast with ClassCastException, and a null
        // emission reaches the handler as null.
        CreditAuthActivity.handleMapResult(activity, dateFormat, timeFormat, (HashMap) obj);
    }

    public CreditAuthMapObserver(CreditAuthActivity creditAuthActivity, SimpleDateFormat simpleDateFormat, SimpleDateFormat simpleDateFormat2) {
        this.activity = creditAuthActivity;
        this.dateFormat = simpleDateFormat;
        // The formatters are stored by reference, so every emission is handled with the same two
        // SimpleDateFormat objects.
        this.timeFormat = simpleDateFormat2;
    }
}
