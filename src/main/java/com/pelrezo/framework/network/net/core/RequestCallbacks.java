package com.pelrezo.framework.network.net.core;

/**
 * Callbacks that receive the finished request itself.
 */
public final class RequestCallbacks {

    public interface ResultListener<R> extends Request2.RequestCallback<R> {
    }

    private RequestCallbacks() {
    }
}
