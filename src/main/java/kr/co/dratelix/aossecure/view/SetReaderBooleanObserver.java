/*
 * Observer that hands every Boolean emission to SetReaderFragment.onBooleanPreferenceChanged,
 * together with the fragment and the SharedPreferenceViewModel captured at construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public final class SetReaderBooleanObserver implements Observer {
    public final SetReaderFragment fragment;

    public final SharedPreferenceViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a Boolean throws ClassCastException at this cast, while null is
        // passed on unchanged.
        SetReaderFragment.onBooleanPreferenceChanged(fragment, viewModel, (Boolean) obj);
    }

    public SetReaderBooleanObserver(SetReaderFragment setReaderFragment, SharedPreferenceViewModel sharedPreferenceViewModel) {
        this.fragment = setReaderFragment;
        this.viewModel = sharedPreferenceViewModel;
    }
}
