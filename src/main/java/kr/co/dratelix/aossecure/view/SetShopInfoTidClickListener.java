/*
 * Per-row click listener that keeps one Store and, on each click, calls
 * SetShopInfoFragment.onTidClick with the fragment, that Store and the view.
 */
package kr.co.dratelix.aossecure.view;

import android.view.View;

import app.reader.Store;

public final class SetShopInfoTidClickListener implements View.OnClickListener {
    public final SetShopInfoFragment fragment;

    public final Store item;

    @Override
    public final void onClick(View view) {
        SetShopInfoFragment.onTidClick(fragment, item, view);
    }

    public SetShopInfoTidClickListener(SetShopInfoFragment setShopInfoFragment, Store store) {
        this.fragment = setShopInfoFragment;
        this.item = store;
    }
}
