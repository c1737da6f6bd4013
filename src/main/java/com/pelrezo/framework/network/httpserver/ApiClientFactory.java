package com.pelrezo.framework.network.httpserver;

/**
 * Retrofit services of the app's APIs, one per interface and domain (see {@link RetrofitUtil}).
 * The services' calls run where they are subscribed, except those of createRxService, which run
 * on the IO scheduler.
 */
public class ApiClientFactory {

    /**
     * Sets the common request headers and the debug mode; call before the first request.
     */
    public static void init(RetrofitUtil.HeaderProvider headerProvider, boolean debugMode) {
        RetrofitUtil.init(headerProvider, debugMode);
    }

    /**
     * "http" or "https" for every request; anything else leaves the choice to the debug mode.
     */
    public static void switchScheme(String scheme) {
        RetrofitUtil.setScheme(scheme);
    }

    public static <T> T create(Class<T> service, Domain domain) {
        return RetrofitUtil.getApi(service, domain);
    }

    public static <T> T createApi(Class<T> service, Domain domain) {
        return create(service, domain);
    }

    public static <T> T createService(Class<T> service, Domain domain) {
        return create(service, domain);
    }

    public static <T> T createApiService(Class<T> service, Domain domain) {
        return create(service, domain);
    }

    public static <T> T getApi(Class<T> service, Domain domain) {
        return create(service, domain);
    }

    public static <T> T getService(Class<T> service, Domain domain) {
        return create(service, domain);
    }

    public static <T> T createRxService(Class<T> service, Domain domain) {
        return RetrofitUtil.getApiWithScheduler(service, domain);
    }
}
