/*
 * Adapts a map and a FallBackViewModel to RxJava's ObservableOnSubscribe, so the fallback work
 * begins only when subscribed.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public final class FallBackSubscriber implements ObservableOnSubscribe {
    public final HashMap map;
    public final FallBackViewModel viewModel;

    public FallBackSubscriber(HashMap hashMap, FallBackViewModel fallBackViewModel) {
        this.map = hashMap;
        this.viewModel = fallBackViewModel;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Runs once per subscription with the same map reference. The emitter passed in belongs to
        // the current subscriber.
        FallBackViewModel.subscribeFallBack(this.map, this.viewModel, observableEmitter);
    }
}
