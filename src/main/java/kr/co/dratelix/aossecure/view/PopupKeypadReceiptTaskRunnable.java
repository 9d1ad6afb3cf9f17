/*
 * Runnable wrapping a call to PopupKeypadActivity.runReceiptTask, with the stored
 * CashReceiptViewModel and activity passed each time run is invoked.
 */
package kr.co.dratelix.aossecure.view;

import kr.co.dratelix.aossecure.viewmodel.CashReceiptViewModel;

public final class PopupKeypadReceiptTaskRunnable implements Runnable {
    public final PopupKeypadActivity activity;

    public final CashReceiptViewModel viewModel;

    @Override
    public final void run() {
        // The argument order is view model then activity, the same order the constructor accepts
        // them.
        PopupKeypadActivity.runReceiptTask(viewModel, activity);
    }

    public PopupKeypadReceiptTaskRunnable(CashReceiptViewModel cashReceiptViewModel, PopupKeypadActivity popupKeypadActivity) {
        this.viewModel = cashReceiptViewModel;
        this.activity = popupKeypadActivity;
    }
}
