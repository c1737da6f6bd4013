/*
 * Passes the raw text replies of HeaderStringRequest to the callback unchanged.
 */
package com.pelrezo.framework.network.volley;

import com.android.volley.Response;

class StringSuccessListener implements Response.Listener<String> {
    final NetworkManager networkManager;
    final RequestCallback requestCallback;
    StringSuccessListener(NetworkManager networkManager, RequestCallback requestCallback) {
        this.networkManager = networkManager;
        this.requestCallback = requestCallback;
    }

    @Override
    public void onResponse(String response) {
        try {
            if (requestCallback != null) {
                requestCallback.onRequestSuccess(response);
            }
        } finally {
            // Kept in finally so events are posted even when the callback throws; that exception
            // still propagates once dispatch returns, and dispatch catches its own parse failures.
            NetworkManager.dispatchErrorResponse(response);
        }
    }
}
