package com.nortevio.provider;

import okhttp3.Interceptor;

/**
 * Set-up of the quote server clients by the app.
 */
public class ProviderHelper {

    /**
     * Sends every later quote request through the interceptor (the one that adds the quote token
     * and renews it). isOnline tells whether the app runs on its production servers.
     */
    public static void setTokenInterceptor(boolean isOnline, Interceptor interceptor) {
        RetrofitProvider.setTokenInterceptor(interceptor);
        ApiFactory.clear();
        ServiceProvider.clear();
    }
}
