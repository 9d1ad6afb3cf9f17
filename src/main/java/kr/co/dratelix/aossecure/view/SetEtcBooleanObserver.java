/*
 * Observer relaying each Boolean emission to SetEtcFragment.onBooleanPreferenceChanged, along with
 * the fragment and the SharedPreferenceViewModel fixed at construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public final class SetEtcBooleanObserver implements Observer {
    public final SetEtcFragment fragment;

    public final SharedPreferenceViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // Values that are not Booleans fail the cast with ClassCastException, and null is
        // forwarded as is.
        SetEtcFragment.onBooleanPreferenceChanged(fragment, viewModel, (Boolean) obj);
    }

    public SetEtcBooleanObserver(SetEtcFragment setEtcFragment, SharedPreferenceViewModel sharedPreferenceViewModel) {
        this.fragment = setEtcFragment;
        this.viewModel = sharedPreferenceViewModel;
    }
}
