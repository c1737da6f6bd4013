/*
 * Reports failures of the StringBodyRequest calls that NetworkManager.performBodyRequest sends. A
 * 401 that carries a response body goes through NetworkManager.handleErrorResponse, which posts
 * events for known codes and passes the server's code and msg to the callback. Every other
 * failure, including a ParseError, gets the connection error code.
 */
package com.pelrezo.framework.network.volley;

import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class JsonErrorListener implements Response.ErrorListener {
    final NetworkManager networkManager;
    final RequestCallback requestCallback;
    JsonErrorListener(NetworkManager networkManager,RequestCallback requestCallback) {
        this.networkManager = networkManager;
        this.requestCallback=requestCallback;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        if (requestCallback != null ) {
            if (error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                String result = new String(error.networkResponse.data);
                if (statusCode == 401) {
                    NetworkManager.handleErrorResponse(requestCallback, result);
                    // This returns even when handleErrorResponse makes no callback, which happens
                    // when the body is empty or is not a JSON object.
                    return;
                }
            }
            requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                    "网络连接失败");

        }
    }
}
