package com.pelrezo.framework.network.volley;

import java.util.HashMap;

/**
 * The common headers that the app's requests carry (device, version, token, ...).
 */
public class CommonHeader {
    private final HashMap<String, String> headers;

    public CommonHeader(Builder builder) {
        this.headers = new HashMap<>(builder.headers);
    }

    /** The headers, as a map that the caller may change. */
    public HashMap<String, String> getHeaders() {
        return headers;
    }

    public HashMap<String, String> toMap() {
        return headers;
    }

    public static class Builder {
        private final HashMap<String, String> headers = new HashMap<>();

        /** A repeated name replaces the earlier value; a null value is left out. */
        public Builder add(String name, String value) {
            if (name != null && value != null) {
                headers.put(name, value);
            }
            return this;
        }

        public CommonHeader build() {
            return new CommonHeader(this);
        }
    }
}
