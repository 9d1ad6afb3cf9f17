/*
 * Runnable that calls PopupKeypadActivity.runReceiptAction with the CashReceiptViewModel and
 * activity captured at construction, each time it is run.
 */
package kr.co.dratelix.aossecure.view;

import kr.co.dratelix.aossecure.viewmodel.CashReceiptViewModel;

public final class PopupKeypadReceiptRunnable implements Runnable {
    public final PopupKeypadActivity activity;

    public final CashReceiptViewModel viewModel;

    @Override
    public final void run() {
        // The view model goes first and the activity second, matching the constructor's parameter
        // order.
        PopupKeypadActivity.runReceiptAction(viewModel, activity);
    }

    public PopupKeypadReceiptRunnable(CashReceiptViewModel cashReceiptViewModel, PopupKeypadActivity popupKeypadActivity) {
        this.viewModel = cashReceiptViewModel;
        this.activity = popupKeypadActivity;
    }
}
