package kr.co.dratelix.aossecure.viewmodel;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import kotlin.jvm.functions.Function1;

/**
 * Body of the Observable of connectDevice: the IC reader is probed on the given port at the given
 * baudrate, and the callback hears whether it answered.
 */
public final class IcReaderConnectSubscriber implements ObservableOnSubscribe {
    public final IcReaderSearchViewModel viewModel;
    public final String deviceName;
    public final String baudrate;
    public final Function1 callback;

    public IcReaderConnectSubscriber(IcReaderSearchViewModel viewModel, String deviceName, String baudrate, Function1 callback) {
        this.viewModel = viewModel;
        this.deviceName = deviceName;
        this.baudrate = baudrate;
        this.callback = callback;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        IcReaderSearchViewModel.subscribeIcReaderSearch(this.viewModel, this.deviceName, this.baudrate, this.callback, observableEmitter);
    }
}
