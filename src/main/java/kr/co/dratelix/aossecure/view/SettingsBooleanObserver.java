/*
 * Observer bound to a SetBarcodeFragment and a SharedPreferenceViewModel, where both are fixed at
 * construction and reused for every emission, with the fragment passed first to the static
 * handler.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

/**
 * Relays Boolean values to SetBarcodeFragment.onSwitchObserved together with the view model.
 */
public final class SettingsBooleanObserver implements Observer {
    public final SetBarcodeFragment fragment;

    public final SharedPreferenceViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // A non-Boolean value throws ClassCastException.
        SetBarcodeFragment.onSwitchObserved(fragment, viewModel, (Boolean) obj);
    }

    /**
     * Neither argument is null-checked, and both references are kept exactly as given.
     */
    public SettingsBooleanObserver(SetBarcodeFragment setRefreshableFragment, SharedPreferenceViewModel sharedPreferenceViewModel) {
        this.fragment = setRefreshableFragment;
        this.viewModel = sharedPreferenceViewModel;
    }
}
