/*
 * Observer that forwards each Boolean emission to SetShopInfoFragment.onBooleanPreferenceChanged,
 * with the fragment and the SharedPreferenceViewModel stored when it was created.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.SharedPreferenceViewModel;

public final class SetShopInfoBooleanObserver implements Observer {
    public final SetShopInfoFragment fragment;

    public final SharedPreferenceViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // Any value that is not a Boolean fails this cast with ClassCastException, and null
        // reaches the handler as null.
        SetShopInfoFragment.onBooleanPreferenceChanged(fragment, viewModel, (Boolean) obj);
    }

    public SetShopInfoBooleanObserver(SetShopInfoFragment setShopInfoFragment, SharedPreferenceViewModel sharedPreferenceViewModel) {
        this.fragment = setShopInfoFragment;
        this.viewModel = sharedPreferenceViewModel;
    }
}
