package com.pelrezo.framework.network.volley;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class StringErrorListener implements Response.ErrorListener {
    final NetworkManager networkManager;
    final RequestCallback requestCallback;
    StringErrorListener(NetworkManager networkManager,RequestCallback requestCallback) {
        this.networkManager=networkManager;
        this.requestCallback=requestCallback;
    }


    @Override
    public void onErrorResponse(VolleyError error) {
        // Only responses that have a status report it as the error code. Timeouts and lost
        // connections report -1 to the callback, and no events are raised.
        if (requestCallback != null) {
            if (error.networkResponse != null) {
                requestCallback.onRequestError(error.networkResponse.statusCode, "网络连接失败");
            } else {
                requestCallback.onRequestError(-1, "网络连接失败");
            }
        }
    }
}
