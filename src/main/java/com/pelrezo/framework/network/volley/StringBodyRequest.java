/*
 * Builds the same request as JsonBodyRequest: it sends a string body and parses the reply into a
 * JSONObject. NetworkManager.performBodyRequest builds it for POSTs that carry a JSON string and
 * pairs it with JsonObjectSuccessListener and JsonErrorListener. Its replies are therefore handled
 * by that listener pair, not by the one JsonBodyRequest uses.
 */
package com.pelrezo.framework.network.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

class StringBodyRequest extends JsonRequest<JSONObject> {
    final HashMap headers;
    final  NetworkManager networkManager;
    StringBodyRequest(NetworkManager networkManager, int method, String url,String jsonBody, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener, HashMap headers) {
        super(method, url, jsonBody, listener, errorListener);
        this.networkManager=networkManager;
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Null headers fall back to Volley's defaults; otherwise the given map is sent as it is.
        return headers == null ? super.getHeaders() : headers;
    }
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return super.getParams();
    }
    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // The charset comes from Content-Type and defaults to PROTOCOL_CHARSET. A reply that
            // is not a JSON object becomes a ParseError with no network response, which
            // JsonErrorListener reports as a connection error.
            return Response.success(new JSONObject(new String(response.data, HttpHeaderParser.parseCharset(response.headers, PROTOCOL_CHARSET))), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }
}
