/*
 * Packages a list and a PrinterViewModel as an RxJava Action that hands both to the view model's
 * list handler when it runs.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.functions.Action;

import java.util.List;

public final class PrinterListAction implements Action {
    public final List list;
    public final PrinterViewModel viewModel;

    public PrinterListAction(List list, PrinterViewModel viewModel) {
        this.list = list;
        this.viewModel = viewModel;
    }

    @Override
    public final void run() {
        // Uses the list reference captured at construction, so the list's contents at run time are
        // what the handler sees.
        PrinterViewModel.onListAction(this.list, this.viewModel);
    }
}
