package com.pelrezo.framework.network.volley;

import com.android.volley.Request;

/**
 * Entry point of the Volley layer: initialised once with a {@link VolleyConfig}, then hands out
 * request builders and cancels requests by tag.
 */
public final class VolleyManager {
    private static VolleyManager instance;
    private final VolleyConfig config;

    private VolleyManager(VolleyConfig config) {
        this.config = config;
    }

    /**
     * Only the first call's config is kept.
     */
    public static synchronized VolleyManager init(VolleyConfig config) {
        if (instance == null) {
            if (config == null || config.getContext() == null) {
                throw new IllegalArgumentException("VolleyConfig needs a context.");
            }
            instance = new VolleyManager(config);
        }
        return instance;
    }

    /**
     * Null until {@link #init(VolleyConfig)} has run.
     */
    public static synchronized VolleyManager getInstance() {
        return instance;
    }

    /**
     * A GET request builder; set headers, method or body on it, then the path.
     */
    public NetworkManager.RequestBuilder newRequest() {
        return new NetworkManager.RequestBuilder().setContext(config.getContext()).setMethod(Request.Method.GET);
    }

    public void cancelRequests(String tag) {
        VolleyClient.getInstance(config.getContext()).cancelAll(tag);
    }
}
