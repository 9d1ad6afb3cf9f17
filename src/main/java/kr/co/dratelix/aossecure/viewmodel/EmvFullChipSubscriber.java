/*
 * Adapts a map and an EmvFullChipViewModel to RxJava's ObservableOnSubscribe, putting off the full
 * chip work until subscription.
 */
package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public final class EmvFullChipSubscriber implements ObservableOnSubscribe {
    public final HashMap map;
    public final EmvFullChipViewModel viewModel;

    public EmvFullChipSubscriber(HashMap hashMap, EmvFullChipViewModel emvFullChipViewModel) {
        this.map = hashMap;
        this.viewModel = emvFullChipViewModel;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // The map goes first here, unlike the payment subscribers, to match this static method's
        // parameter order. The call is made again for each subscription.
        EmvFullChipViewModel.subscribeEmvFullChip(this.map, this.viewModel, observableEmitter);
    }
}
