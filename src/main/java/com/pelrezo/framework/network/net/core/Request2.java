package com.pelrezo.framework.network.net.core;

/**
 * A request that can be started and cancelled, and reports its end to one callback.
 */
public abstract class Request2 {

    public interface RequestCallback<R> {
        void onSuccess(R request);

        void onFail(R request);
    }

    protected RequestCallback callback;

    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public abstract void start();

    public abstract void cancel();
}
