package com.pelrezo.framework.network.volley;

import com.pelrezo.volley.AuthFailureError;
import com.pelrezo.volley.Response;
import com.pelrezo.volley.toolbox.k;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request that sends the caller's JSON text unchanged.
 */
class StringBodyRequest extends k {
    final HashMap headers;
    final  NetworkManager networkManager;
    StringBodyRequest(NetworkManager networkManager, int method, String url,String jsonBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HashMap headers) {
        super(method, url, jsonBody, listener, errorListener);
        this.networkManager=networkManager;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-null map replaces the default headers entirely. A null map keeps the superclass's.
        return headers == null ? super.getHeaders() : headers;
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }
}
