/*
 * Hands each click to the static AppShopDialogActivity.onClickAdd, supplying the binding and
 * activity fixed at construction plus the clicked view.
 */
package kr.co.dratelix.aossecure.view;

import android.view.View;

import kr.co.dratelix.aossecure.databinding.AppShopDialogBinding;

public final class AppShopDialogClickListener implements View.OnClickListener {
    public final AppShopDialogActivity activity;

    public final AppShopDialogBinding binding;

    @Override
    public final void onClick(View view) {
        AppShopDialogActivity.onClickAdd(binding, activity, view);
    }

    /**
     * Both references are kept for the listener's lifetime, so the handler gets the same binding
     * and activity on every click.
     */
    public AppShopDialogClickListener(AppShopDialogBinding appShopDialogBinding, AppShopDialogActivity appShopDialogActivity) {
        this.binding = appShopDialogBinding;
        this.activity = appShopDialogActivity;
    }
}
