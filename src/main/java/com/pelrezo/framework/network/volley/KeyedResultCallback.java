/*
 * Success and failure callbacks, where a success also carries a string key.
 */
package com.pelrezo.framework.network.volley;

public interface KeyedResultCallback<T> {
    void onSuccess(String key, T result);

    void onFailure(int statusCode, String errorMessage);
}
