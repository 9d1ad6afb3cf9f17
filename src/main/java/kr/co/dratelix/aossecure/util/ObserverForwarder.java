/*
 * Adapts an Observer for SingleEventLiveData: each onChanged value goes, with the owner and the
 * wrapped observer, to SingleEventLiveData.dispatchChanged.
 */
package kr.co.dratelix.aossecure.util;

import androidx.lifecycle.Observer;

public final class ObserverForwarder implements Observer {

    public final SingleEventLiveData owner;

    public final Observer observer;

    public ObserverForwarder(SingleEventLiveData owner, Observer observer) {
        this.owner = owner;
        this.observer = observer;
    }

    @Override
    public final void onChanged(Object value) {
        SingleEventLiveData.dispatchChanged(owner, observer, value);
    }

}
