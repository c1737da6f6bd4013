/*
 * Starts RequestBuilder chains with the factory's context and a preset method, so callers continue
 * with pathUrl and a result choice. GET chains may carry headers. POST chains carry either a JSON
 * string, which execute sends as a StringBodyRequest, or a body map, which it sends as a
 * JsonBodyRequest.
 */
package com.pelrezo.framework.network.volley;

import android.content.Context;

import com.android.volley.Request;

/**
 * Network request factory.
 *
 *
 */

public final class NetworkRequestFactory {
    private final Context context;

    NetworkRequestFactory(Context context) {
        this.context = context;
    }

    /**
     * The headers argument must be non-null, because its map is read here.
     */
    public NetworkManager.RequestChain createHeadersRequest(Headers headers) {
        return new NetworkManager.RequestBuilder().setContext(context).setMethod(Request.Method.GET)
                .setHeaders(headers.getHeaders());
    }

    public NetworkManager.RequestChain createRequest() {
        // No headers are set, so the request falls back to Volley's default headers.
        return new NetworkManager.RequestBuilder().setContext(context).setMethod(Request.Method.GET);
    }

    public NetworkManager.RequestChain createJsonRequest(Headers headers, String jsonBody) {
        return new NetworkManager.RequestBuilder().setContext(context).setMethod(Request.Method.POST)
                .setJsonBody(jsonBody)
                .setHeaders(headers.getHeaders());
    }

    public NetworkManager.RequestChain createBodyRequest(Headers headers, RequestBody body) {
        return new NetworkManager.RequestBuilder().setContext(context).setMethod(Request.Method.POST)
                .setBodyRequest(body.getBody())
                .setHeaders(headers.getHeaders());
    }
}
