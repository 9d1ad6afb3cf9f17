/*
 * Runnable that, each time it runs, calls PopupKeypadActivity.runKeypadTask with the activity and
 * KeypadViewModel captured at construction, so the call can be handed off as a task.
 */
package kr.co.dratelix.aossecure.view;

import kr.co.dratelix.aossecure.viewmodel.KeypadViewModel;

public final class PopupKeypadKeypadRunnable implements Runnable {
    public final PopupKeypadActivity activity;

    public final KeypadViewModel viewModel;

    @Override
    public final void run() {
        PopupKeypadActivity.runKeypadTask(activity, viewModel);
    }

    public PopupKeypadKeypadRunnable(PopupKeypadActivity popupKeypadActivity, KeypadViewModel keypadViewModel) {
        this.activity = popupKeypadActivity;
        this.viewModel = keypadViewModel;
    }
}
