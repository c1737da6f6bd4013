package com.pelrezo.framework.network.volley;

import com.pelrezo.volley.AuthFailureError;
import com.pelrezo.volley.Response;
import com.pelrezo.volley.toolbox.k;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Request for form-style bodies, already serialized to text by performJsonRequest.
 */
class JsonBodyRequest extends k {
    final HashMap headers;
    final NetworkManager networkManager;

    JsonBodyRequest(NetworkManager networkManager, int method, String url,String jsonBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HashMap headers) {
        super(method, url, jsonBody, listener, errorListener);
        this.networkManager = networkManager;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // A non-null map replaces the default headers entirely. It is not merged with them.
        return headers == null ? super.getHeaders() : headers;
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }
}
