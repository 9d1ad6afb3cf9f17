/*
 * Captures store parameters, a map and a string, and hands them with the emitter to
 * StoreInfoViewModel when an RxJava subscription starts.
 */
package kr.co.dratelix.aossecure.viewmodel;

import model.StoreInfoParams;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;

public final class StoreInfoSubscriber implements ObservableOnSubscribe {
    public final StoreInfoParams storeInfo;
    public final HashMap map;
    public final String value;

    public StoreInfoSubscriber(StoreInfoParams storeInfoParams, HashMap hashMap, String str) {
        this.storeInfo = storeInfoParams;
        this.map = hashMap;
        this.value = str;
    }

    @Override
    public final void subscribe(ObservableEmitter observableEmitter) {
        // Runs once per subscription, so every subscriber triggers the store info work again with
        // the same three captured values.
        StoreInfoViewModel.subscribeStoreInfo(this.storeInfo, this.map, this.value, observableEmitter);
    }
}
