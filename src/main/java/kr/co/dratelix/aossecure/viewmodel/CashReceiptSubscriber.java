/*
 * Adapts a CashReceiptViewModel and a map to RxJava's ObservableOnSubscribe, putting off the cash
 * receipt work until subscription.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public final class CashReceiptSubscriber implements ObservableOnSubscribe {
    public final CashReceiptViewModel viewModel;
    public final HashMap map;

    public CashReceiptSubscriber(CashReceiptViewModel cashReceiptViewModel, HashMap hashMap) {
        this.viewModel = cashReceiptViewModel;
        this.map = hashMap;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Runs on each subscription and hands the emitter to the view model. Changes the caller
        // makes to the map before subscribing are seen, because only the reference is stored.
        CashReceiptViewModel.subscribeCashReceipt(this.viewModel, this.map, observableEmitter);
    }
}
