/*
 * Turns Volley failures of the requests that NetworkManager.performJsonRequest sends into
 * RequestCallback errors. A 401 that carries a response body goes to
 * NetworkManager.handleErrorResponse, which reads the server's code and msg. Every other failure
 * is reported with the connection error code and a fixed message, and with no callback nothing
 * happens.
 */
package com.pelrezo.framework.network.volley;

import com.pelrezo.framework.network.error.NetworkErrorCode;
import com.android.volley.Response;
import com.android.volley.VolleyError;

class GsonErrorListener implements Response.ErrorListener {
    final NetworkManager networkManager;
    final  RequestCallback requestCallback;

    GsonErrorListener(NetworkManager networkManager,RequestCallback requestCallback) {
        this.networkManager = networkManager;
        this.requestCallback = requestCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (requestCallback != null ) {
            if (error.networkResponse != null) {
                int statusCode = error.networkResponse.statusCode;
                String result = new String(error.networkResponse.data);
                if (statusCode == 401) {
                    // The return skips the generic error below, even though handleErrorResponse
                    // calls the callback only when the body is a non-empty JSON object.
                    NetworkManager.handleErrorResponse( requestCallback, result);
                    return;
                }
            }

            // Example: a 500 reply, or a ParseError from JsonBodyRequest (which has no
            // networkResponse), ends here with the connection error code rather than the HTTP
            // status.
            requestCallback.onRequestError(NetworkErrorCode.NET_CONNECTION_ERROR.getCode(),
                    "网络连接失败");
        }
    }
}
