package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.functions.Function1;

/**
 * Body of the sign pad search Observable; the two strings and callback are captured together and
 * passed in the same order on every subscription.
 */
public final class SignPadSearchSubscriber2 implements ObservableOnSubscribe {
    public final SignPadSearchViewModel viewModel;
    public final String first;
    public final String second;
    public final Function1 callback;

    public SignPadSearchSubscriber2(SignPadSearchViewModel signPadSearchViewModel, String str, String str2, Function1 function1) {
        this.viewModel = signPadSearchViewModel;
        this.first = str;
        this.second = str2;
        this.callback = function1;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        SignPadSearchViewModel.subscribeSignPadSearch(this.viewModel, this.first, this.second, this.callback, observableEmitter);
    }
}
