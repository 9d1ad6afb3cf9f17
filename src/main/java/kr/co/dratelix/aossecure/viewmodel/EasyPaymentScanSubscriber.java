/*
 * Adapts an EasyPaymentViewModel and a map to RxJava's ObservableOnSubscribe, so the easy payment
 * work starts only on subscription.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public final class EasyPaymentScanSubscriber implements ObservableOnSubscribe {
    public final EasyPaymentViewModel viewModel;
    public final HashMap map;

    public EasyPaymentScanSubscriber(EasyPaymentViewModel easyPaymentViewModel, HashMap hashMap) {
        this.viewModel = easyPaymentViewModel;
        this.map = hashMap;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Runs once per subscriber. The map is the instance given to the constructor, so anything
        // the caller changes in it before subscribing is seen here.
        EasyPaymentViewModel.subscribeEasyPayment(this.viewModel, this.map, observableEmitter);
    }
}
