package com.pelrezo.framework.network.volley;

/**
 * Result of an API call: the data on success, or a code and message on failure.
 */
public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailure(int code, String message);
}
