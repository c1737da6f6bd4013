/*
 * Generic success or failure callback; a failure gives a status code and message.
 */
package com.pelrezo.framework.network.volley;

public interface ResultCallback<T> {
    void onSuccess(T result);

    void onFailure(int statusCode, String errorMessage);
}
