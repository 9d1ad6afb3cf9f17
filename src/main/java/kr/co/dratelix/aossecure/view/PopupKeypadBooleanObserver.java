/*
 * Observer that forwards each Boolean emission to PopupKeypadActivity.onBooleanPreferenceChanged,
 * together with the activity and the SharedPreferenceViewModel supplied at construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public final class PopupKeypadBooleanObserver implements Observer {
    public final PopupKeypadActivity activity;

    public final SharedPreferenceViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // A null emission reaches the handler as null, and any value that is not a Boolean fails
        // the cast with ClassCastException.
        PopupKeypadActivity.onBooleanPreferenceChanged(activity, viewModel, (Boolean) obj);
    }

    public PopupKeypadBooleanObserver(PopupKeypadActivity popupKeypadActivity, SharedPreferenceViewModel sharedPreferenceViewModel) {
        this.activity = popupKeypadActivity;
        this.viewModel = sharedPreferenceViewModel;
    }
}
