package com.pelrezo.framework.network.httpserver;

import android.text.TextUtils;

import hostenv.HostEnvManager;

/**
 * Prepares the URLs that requests and web pages load: placeholder hosts go to the current host
 * environment, and a path without a host is put on the API server. Callers reach it through the
 * class or its INSTANCE, Companion or instance (the same object).
 */
public final class UrlHelper {
    public static final UrlHelper INSTANCE = new UrlHelper();
    public static final UrlHelper Companion = INSTANCE;
    public static final UrlHelper instance = INSTANCE;

    private UrlHelper() {
    }

    /**
     * A full URL for a request: a relative path ("auth/login") is put on the API host.
     */
    public static String getFullUrl(String pathUrl) {
        if (pathUrl == null) {
            return null;
        }
        if (pathUrl.startsWith("http://") || pathUrl.startsWith("https://")) {
            return buildUrl(pathUrl);
        }
        String host = HostEnvManager.getInstance().getApiHost();
        return host + (pathUrl.startsWith("/") ? pathUrl : "/" + pathUrl);
    }

    /**
     * The URL on the current environment's host; empty text comes back as it is.
     */
    public static String buildUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        return HostEnvManager.getInstance().resolve(url);
    }

    public static String processUrl(String url) {
        return buildUrl(url);
    }

    public static String handleUrl(String url) {
        return buildUrl(url);
    }

    public static String wrapUrl(String url) {
        return buildUrl(url);
    }

    /**
     * Like buildUrl, and an http address becomes https.
     */
    public static String convertUrl(String url) {
        String built = buildUrl(url);
        if (built != null && built.startsWith("http://")) {
            return "https://" + built.substring("http://".length());
        }
        return built;
    }
}
