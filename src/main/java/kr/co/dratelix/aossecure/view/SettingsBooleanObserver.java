package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

/**
 * Relays Boolean values to SetRefreshableFragment.updateVisibility together with the view model.
 */
public final class SettingsBooleanObserver implements Observer {
    public final SetRefreshableFragment fragment;

    public final SharedPreferenceViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // A non-Boolean value throws ClassCastException; null reaches updateVisibility unchanged.
        SetRefreshableFragment.updateVisibility(fragment, viewModel, (Boolean) obj);
    }

    public SettingsBooleanObserver(SetRefreshableFragment setRefreshableFragment, SharedPreferenceViewModel sharedPreferenceViewModel) {
        this.fragment = setRefreshableFragment;
        this.viewModel = sharedPreferenceViewModel;
    }
}
