/*
 * Observer that forwards each Integer emission to PopupKeypadActivity.onIntegerPreferenceChanged,
 * along with the activity and SharedPreferenceViewModel it was built with.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public final class PopupKeypadIntegerObserver implements Observer {
    public final PopupKeypadActivity activity;

    public final SharedPreferenceViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // A value that is not an Integer throws ClassCastException here, and null is handed on
        // without being unboxed.
        PopupKeypadActivity.onIntegerPreferenceChanged(activity, viewModel, (Integer) obj);
    }

    public PopupKeypadIntegerObserver(PopupKeypadActivity popupKeypadActivity, SharedPreferenceViewModel sharedPreferenceViewModel) {
        this.activity = popupKeypadActivity;
        this.viewModel = sharedPreferenceViewModel;
    }
}
