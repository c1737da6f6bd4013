/*
 * A Volley StringRequest, always sent as GET, that uses the caller's headers; NetworkManager uses
 * it for STRING results with StringSuccessListener and StringErrorListener.
 */
package com.pelrezo.framework.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

class HeaderStringRequest extends StringRequest {

    final Map headers;
    final NetworkManager networkManager;

    HeaderStringRequest(NetworkManager networkManager,String url, Response.Listener<String> listener, Response.ErrorListener errorListener, Map headers) {
        super(url, listener, errorListener);
        this.networkManager =networkManager;
        this.headers = headers;

    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A null map falls back to Volley's default headers, and a non-null map is sent as given.
        return headers == null ? super.getHeaders() : headers;
    }
}
