package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.functions.Function1;

/**
 * Body of the Observable of connectDevice: the sign pad is probed on the given port at the given
 * baudrate, and the callback hears whether it answered.
 */
public final class SignPadConnectSubscriber implements ObservableOnSubscribe {
    public final SignPadSearchViewModel viewModel;
    public final String deviceName;
    public final String baudrate;
    public final Function1 callback;

    public SignPadConnectSubscriber(SignPadSearchViewModel viewModel, String deviceName, String baudrate, Function1 callback) {
        this.viewModel = viewModel;
        this.deviceName = deviceName;
        this.baudrate = baudrate;
        this.callback = callback;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        SignPadSearchViewModel.subscribeSignPadSearch(this.viewModel, this.deviceName, this.baudrate, this.callback, observableEmitter);
    }
}
