/*
 * Click listener bound to one Store row, where each click calls
 * PopupSelectTidActivity.onTidRowClick with the activity, that Store and the clicked view.
 */
package kr.co.dratelix.aossecure.view;

import android.view.View;

import app.reader.Store;

public final class PopupSelectTidClickListener implements View.OnClickListener {
    public final PopupSelectTidActivity activity;

    /**
     * The Store is fixed per listener instance, so each row needs its own listener.
     */
    public final Store item;

    @Override
    public final void onClick(View view) {
        PopupSelectTidActivity.onTidRowClick(activity, item, view);
    }

    public PopupSelectTidClickListener(PopupSelectTidActivity popupSelectTidActivity, Store store) {
        this.activity = popupSelectTidActivity;
        this.item = store;
    }
}
