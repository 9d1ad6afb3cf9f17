/*
 * Adapts a CreditCardPaymentViewModel and a map to RxJava's ObservableOnSubscribe, so the card
 * payment call runs only when subscribed.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public final class CreditCardPaymentSubscriber implements ObservableOnSubscribe {
    public final CreditCardPaymentViewModel viewModel;
    public final HashMap map;

    public CreditCardPaymentSubscriber(CreditCardPaymentViewModel creditCardPaymentViewModel, HashMap hashMap) {
        this.viewModel = creditCardPaymentViewModel;
        this.map = hashMap;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Each subscription runs this again with the same view model and map, and the emitter it
        // gets is the only link back to that subscriber.
        CreditCardPaymentViewModel.subscribeCreditCardPayment(this.viewModel, this.map, observableEmitter);
    }
}
