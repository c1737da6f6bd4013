package com.pelrezo.framework.network.httpserver;

/**
 * Retrofit services for the quote and store APIs; the same services as {@link ApiClientFactory}.
 */
public class HttpApiFactory {

    public static <T> T create(Class<T> service, Domain domain) {
        return ApiClientFactory.create(service, domain);
    }

    public static <T> T createApi(Class<T> service, Domain domain) {
        return create(service, domain);
    }

    public static <T> T getApiServer(Class<T> service, Domain domain) {
        return create(service, domain);
    }
}
