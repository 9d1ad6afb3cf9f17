/*
 * Runnable that calls SetShopInfoFragment.runSignPadSearch with the SignPadSearchViewModel and the
 * fragment each time it runs, so the search can be queued or posted as a task.
 */
package kr.co.dratelix.aossecure.view;

import kr.co.dratelix.aossecure.viewmodel.SignPadSearchViewModel;

public final class SetShopInfoSearchRunnable implements Runnable {
    public final SetShopInfoFragment fragment;

    public final SignPadSearchViewModel viewModel;

    @Override
    public final void run() {
        SetShopInfoFragment.runSignPadSearch(viewModel, fragment);
    }

    public SetShopInfoSearchRunnable(SignPadSearchViewModel signPadSearchViewModel, SetShopInfoFragment setShopInfoFragment) {
        this.viewModel = signPadSearchViewModel;
        this.fragment = setShopInfoFragment;
    }
}
