/*
 * Collects key and value pairs through BodyBuilder.add into a map that
 * NetworkRequestFactory.createBodyRequest hands to the request builder.
 */
package com.pelrezo.framework.network.volley;

import java.util.HashMap;

/**
 * Http request body.
 *
 *
 */

public class RequestBody {
    private final HashMap<String, String> body;

    public RequestBody(BodyBuilder bodyBuilder) {
        // Shares the builder's map, so later adds to the builder change this body, and a repeated
        // key keeps its last value.
        this.body = bodyBuilder.body;

    }

    HashMap<String, String> getBody() {
        return body;
    }

    public static class BodyBuilder {

        private HashMap<String, String> body = new HashMap<>();
        private String key, value;

        public BodyBuilder add(String key, String value) {
            this.body.put(key, value);
            return this;
        }

        public RequestBody build() {
            return new RequestBody(this);
        }
    }
}
