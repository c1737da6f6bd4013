/*
 * Process-wide singleton that builds Retrofit API proxies and caches them by base URL and
 * interface, so repeated create calls for the same pair share one proxy. The settings held on the
 * singleton are the default converter factory, the log flag, and the global and per-base-URL
 * interceptors. They are read only when a proxy is first built, so they must be set before create;
 * clearCache makes the next create rebuild with the current settings.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;

import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitApiFactory {

    private static final String KEY_TEMPLATE = "%s_%s";

    /**
     * volatile lets the double-checked lock in getInstance publish a fully constructed instance to
     * other threads.
     */
    private static volatile RetrofitApiFactory instance;

    private Converter.Factory converterFactory = GsonConverterFactory.create();

    private boolean enableLog = false;
    private Interceptor[] interceptors;
    private Map<String, Interceptor[]> interceptorMap;

    /**
     * Global interceptors come first, then any registered for this exact baseUrl string; a URL
     * that differs only by a trailing slash finds no per-URL entry.
     */
    private List<Interceptor> getInterceptors(String baseUrl) {
        List<Interceptor> list = new ArrayList<>();
        if (interceptors != null && interceptors.length != 0) {
            list.addAll(Arrays.asList(interceptors));
        }
        if (interceptorMap != null) {
            Interceptor[] interceptors = interceptorMap.get(baseUrl);
            if (interceptors != null && interceptors.length != 0) {
                list.addAll(Arrays.asList(interceptors));
            }
        }

        return list;
    }

    private RetrofitApiFactory() {
    }

    public static RetrofitApiFactory getInstance() {
        if (instance == null) {
            synchronized (RetrofitApiFactory.class) {
                if (instance == null) {
                    instance = new RetrofitApiFactory();
                }
            }
        }

        return instance;
    }

    /**
     * Accessed only inside the synchronized create and clearCache; the keys come from getKey and
     * the values are the proxies returned by Retrofit.create.
     */
    private Map<String, Object> apis = new HashMap<>();

    /**
     * The key uses the fully qualified name, so two interfaces with the same simple name get
     * separate entries per baseUrl.
     */
    private <T> String getKey(String baseUrl, Class<T> apiType) {
        return String.format(KEY_TEMPLATE, baseUrl, apiType.getName());
    }

    public void addConverterFactory(Converter.Factory converterFactory) {
        this.converterFactory = converterFactory;
    }

    public synchronized void clearCache() {
        apis.clear();
    }

    /**
     * @param converterFactory 如果命名地调用了同一个apiType和baseUrl的值，请备注
     */
    @SuppressWarnings("unchecked")
    public synchronized <T> T create(String baseUrl, Class<T> apiType, Converter.Factory converterFactory) {

        // The converter factory is not part of the key, so a second call for the same baseUrl and
        // apiType returns the proxy built with the first call's converter.
        String key = getKey(baseUrl, apiType);

        Object api = apis.get(key);
        if (api == null) {

            api = new RetrofitBuilder()
                    .withDomain(baseUrl)
                    .withDebug(enableLog)
                    .withInterceptors(getInterceptors(baseUrl))
                    .addConvertFactory(converterFactory)
                    .build()
                    .create(apiType);

            apis.put(key, api);
        }

        return (T) api;
    }

    /**
     * 设置是否启用日志拦截器
     */
    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }

    public void setInterceptors(Interceptor[] interceptors) {
        this.interceptors = interceptors;
    }

    /**
     * A null or empty array is ignored rather than clearing an existing entry; a new array for the
     * same baseUrl replaces the old one.
     */
    public void setinterceptors(String baseUrl, Interceptor[] interceptors) {
        if (interceptors == null || interceptors.length == 0) {
            return;
        }
        if (interceptorMap == null) {
            interceptorMap = new HashMap<>();
        }
        interceptorMap.put(baseUrl, interceptors);
    }

    /**
     * Uses the current default converter, which is plain Gson unless addConverterFactory replaced
     * it.
     */
    public <T> T create(String baseUrl, Class<T> apiType) {
        return create(baseUrl, apiType, converterFactory);
    }
}
