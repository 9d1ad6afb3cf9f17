/*
 * Observer that relays each String emission to SetSignPadFragment.onStringPreferenceChanged, along
 * with the fragment and the SharedPreferenceViewModel fixed at construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public final class SetSignPadStringObserver implements Observer {
    public final SetSignPadFragment fragment;

    public final SharedPreferenceViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a String throws ClassCastException here, and a null emission is
        // passed through unchanged.
        SetSignPadFragment.onStringPreferenceChanged(fragment, viewModel, (String) obj);
    }

    public SetSignPadStringObserver(SetSignPadFragment setSignPadFragment, SharedPreferenceViewModel sharedPreferenceViewModel) {
        this.fragment = setSignPadFragment;
        this.viewModel = sharedPreferenceViewModel;
    }
}
