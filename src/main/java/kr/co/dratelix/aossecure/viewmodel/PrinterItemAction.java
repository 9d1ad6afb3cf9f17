/*
 * Packages a PrinterViewModel and a list as an RxJava Action, so code run later, for example on
 * completion, works on that list.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.functions.Action;

import java.util.List;

public final class PrinterItemAction implements Action {
    public final PrinterViewModel viewModel;
    public final List list;

    public PrinterItemAction(PrinterViewModel viewModel, List list) {
        this.viewModel = viewModel;
        this.list = list;
    }

    @Override
    public final void run() {
        // Forwards the stored list reference, so any items added after construction are included.
        PrinterViewModel.onItemAction(this.viewModel, this.list);
    }
}
