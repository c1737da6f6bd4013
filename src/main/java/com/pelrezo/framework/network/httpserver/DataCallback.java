/*
 * Receives the outcome of one load; onLoading is an optional hook that DataViewModel.load calls
 * before subscribing.
 */
package com.pelrezo.framework.network.httpserver;

public abstract class DataCallback<JsonBean, Wrapper extends BaseWrapper<JsonBean>> {
    public abstract void onSuccess(Wrapper wrapper);

    public abstract void onError(int errorCode, String errorMsg);

    public void onLoading() {

    }

}
