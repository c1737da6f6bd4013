/*
 * Collects HTTP header pairs through HeadersBuilder.add and wraps them in a Headers object whose
 * map NetworkRequestFactory hands to the request builder.
 */
package com.pelrezo.framework.network.volley;

import java.util.HashMap;

/**
 * Http request headers.
 *
 *
 */

public final class Headers {
    private final HashMap<String, String> headers;

    public Headers(HeadersBuilder headersBuilder) {
        // Shares the builder's map instead of copying it, so adds made to the builder after build
        // also appear here.
        this.headers = headersBuilder.headers;

    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public static class HeadersBuilder {
        private HashMap<String, String> headers = new HashMap<>();
        private String key, value;

        public HeadersBuilder add(String key, String value) {
            // A repeated key replaces the earlier value.
            this.headers.put(key, value);
            return this;
        }


        public Headers build() {
            return new Headers(this);
        }
    }
}
