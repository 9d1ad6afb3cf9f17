package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.functions.Function1;

/**
 * Body of the IC reader search Observable; the two strings and callback are captured together and
 * passed in the same order on every subscription.
 */
public final class IcReaderSearchSubscriber2 implements ObservableOnSubscribe {
    public final IcReaderSearchViewModel viewModel;
    public final String first;
    public final String second;
    public final Function1 callback;

    public IcReaderSearchSubscriber2(IcReaderSearchViewModel icReaderSearchViewModel, String str, String str2, Function1 function1) {
        this.viewModel = icReaderSearchViewModel;
        this.first = str;
        this.second = str2;
        this.callback = function1;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        IcReaderSearchViewModel.subscribeIcReaderSearch(this.viewModel, this.first, this.second, this.callback, observableEmitter);
    }
}
