/*
 * Observer passing each String emission to SetShopInfoFragment.onAuthResultChanged, along with the
 * fragment and the MutualAuthenticationViewModel supplied at construction.
 */
package kr.co.dratelix.aossecure.view;

import androidx.lifecycle.Observer;

import kr.co.dratelix.aossecure.viewmodel.MutualAuthenticationViewModel;

public final class SetShopInfoAuthObserver implements Observer {
    public final SetShopInfoFragment fragment;

    public final MutualAuthenticationViewModel viewModel;

    @Override
    public final void onChanged(Object obj) {
        // A value that is not a String throws ClassCastException before the handler runs, and null
        // is forwarded unchanged.
        SetShopInfoFragment.onAuthResultChanged(fragment, viewModel, (String) obj);
    }

    public SetShopInfoAuthObserver(SetShopInfoFragment setShopInfoFragment, MutualAuthenticationViewModel mutualAuthenticationViewModel) {
        this.fragment = setShopInfoFragment;
        this.viewModel = mutualAuthenticationViewModel;
    }
}
