/*
 * Click listener that calls SetShopInfoFragment.onPrimaryClick with the fragment's view binding,
 * the fragment and the clicked view, and keeps the binding and fragment fixed for every click,
 * mirroring the secondary listener apart from the handler it targets.
 */
package kr.co.dratelix.aossecure.view;

import android.view.View;

import kr.co.dratelix.aossecure.databinding.FragmentSetShopInfoBinding;

public final class SetShopInfoPrimaryClickListener implements View.OnClickListener {
    public final FragmentSetShopInfoBinding binding;

    public final SetShopInfoFragment fragment;

    @Override
    public final void onClick(View view) {
        SetShopInfoFragment.onPrimaryClick(binding, fragment, view);
    }

    public SetShopInfoPrimaryClickListener(FragmentSetShopInfoBinding fragmentSetShopInfoBinding, SetShopInfoFragment setShopInfoFragment) {
        this.binding = fragmentSetShopInfoBinding;
        this.fragment = setShopInfoFragment;
    }
}
