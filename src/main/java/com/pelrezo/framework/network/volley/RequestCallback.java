/*
 * Callback pair for a request: a result object, or a status code and message.
 */
package com.pelrezo.framework.network.volley;

public interface RequestCallback<T> {
    void onRequestSuccess(T responseObject);

    void onRequestError(int statusCode, String errorMessage);
}
