/*
 * Wraps a map of form parameters. The Builder fills a HashMap and hands that same map to the
 * instance, and toMap returns a copy. toString encodes each pair with Uri.encode and joins the
 * pairs with "&".
 */
package com.pelrezo.framework.network.volley;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Form parameters of a request body: toString() gives them URL-encoded, "a=1&b=2".
 */
public class RequestParams {
    /**
     * Kept as passed, not copied, so adding to the builder after build also changes what was
     * built.
     */
    private final Map<String, String> params;

    public RequestParams(Map<String, String> params) {
        this.params = params;
    }

    /** The parameters, as a map that the caller may change. */
    public HashMap<String, String> toMap() {
        return new HashMap<>(params);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // The pairs follow the map's iteration order, which a HashMap does not fix.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // A null name is skipped, and a null value gives an empty value; for example {"q":
            // null, "a b": "1"} gives "q=&a%20b=1" in some order.
            if (entry.getKey() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(Uri.encode(entry.getKey())).append('=').append(entry.getValue() == null ? "" : Uri.encode(entry.getValue()));
        }
        return sb.toString();
    }

    public static class Builder {
        private final HashMap<String, String> params = new HashMap<>();

        public Builder add(String name, String value) {
            params.put(name, value);
            return this;
        }

        public RequestParams build() {
            return new RequestParams(params);
        }
    }
}
