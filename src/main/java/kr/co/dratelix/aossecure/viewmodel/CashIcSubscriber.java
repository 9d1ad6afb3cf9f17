/*
 * Adapts a map and a CashIcViewModel to RxJava's ObservableOnSubscribe, so the cash IC work begins
 * only when something subscribes.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public final class CashIcSubscriber implements ObservableOnSubscribe {
    public final HashMap map;
    public final CashIcViewModel viewModel;

    public CashIcSubscriber(HashMap hashMap, CashIcViewModel cashIcViewModel) {
        this.map = hashMap;
        this.viewModel = cashIcViewModel;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // RxJava calls this once per subscription, so every subscriber reruns the call with the
        // same map object the constructor received.
        CashIcViewModel.subscribeCashIc(this.map, this.viewModel, observableEmitter);
    }
}
