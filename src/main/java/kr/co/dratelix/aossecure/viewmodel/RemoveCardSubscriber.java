/*
 * Adapts a map and a RemoveCardViewModel to RxJava's ObservableOnSubscribe, putting off the card
 * removal work until subscription.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public final class RemoveCardSubscriber implements ObservableOnSubscribe {
    public final HashMap map;
    public final RemoveCardViewModel viewModel;

    public RemoveCardSubscriber(HashMap hashMap, RemoveCardViewModel removeCardViewModel) {
        this.map = hashMap;
        this.viewModel = removeCardViewModel;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Called once per subscriber with the same map and view model. The map is passed first to
        // match this static method's parameter order.
        RemoveCardViewModel.subscribeRemoveCard(this.map, this.viewModel, observableEmitter);
    }
}
