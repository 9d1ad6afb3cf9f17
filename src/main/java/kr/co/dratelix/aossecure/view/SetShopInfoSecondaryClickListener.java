/*
 * Click listener that routes each click to SetShopInfoFragment.onSecondaryClick, passing the view
 * binding and fragment captured at construction plus the clicked view.
 */
package kr.co.dratelix.aossecure.view;

import android.view.View;

import kr.co.dratelix.aossecure.databinding.FragmentSetShopInfoBinding;

public final class SetShopInfoSecondaryClickListener implements View.OnClickListener {
    public final FragmentSetShopInfoBinding binding;

    public final SetShopInfoFragment fragment;

    @Override
    public final void onClick(View view) {
        // The binding comes before the fragment, the same order the constructor takes them.
        SetShopInfoFragment.onSecondaryClick(binding, fragment, view);
    }

    public SetShopInfoSecondaryClickListener(FragmentSetShopInfoBinding fragmentSetShopInfoBinding, SetShopInfoFragment setShopInfoFragment) {
        this.binding = fragmentSetShopInfoBinding;
        this.fragment = setShopInfoFragment;
    }
}
