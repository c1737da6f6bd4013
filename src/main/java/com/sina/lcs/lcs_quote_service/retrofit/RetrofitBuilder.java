/*
 * Collects settings through chained calls that each return the same builder, and turns them into a
 * new OkHttp client and Retrofit on every build. Build reads the fields and lists as they are at
 * that moment and never clears them, so one builder can build several Retrofits, and anything
 * added later joins only later builds. The connect and read timeouts default to 15 seconds; the
 * write timeout is always 15.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import baseurl.BaseUrlResolver;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Builds the Retrofit of one quote server: its base URL (moved onto the current host environment),
 * the converters and call adapters in the order given, then the RxJava 2 adapter that the quote
 * APIs' Observables need, and an OkHttp client with the given interceptors (and a body log in
 * debug).
 */
public class RetrofitBuilder {
    /**
     * In seconds, this is the default connect and read timeout and the fixed write timeout.
     */
    private static final int TIMEOUT_SECONDS = 15;

    private String domain;
    private boolean debug;
    private int connectTimeout = TIMEOUT_SECONDS;
    private int readTimeout = TIMEOUT_SECONDS;
    /**
     * Interceptors are kept in the order added, which is the order in which OkHttp runs them on
     * each call.
     */
    private final List<Interceptor> interceptors = new ArrayList<>();
    /**
     * Retrofit asks converter and call adapter factories in the order added and uses the first one
     * that handles a type, so earlier entries win.
     */
    private final List<Converter.Factory> converterFactories = new ArrayList<>();
    private final List<CallAdapter.Factory> callAdapterFactories = new ArrayList<>();

    public RetrofitBuilder withDomain(String domain) {
        this.domain = domain;
        return this;
    }

    public RetrofitBuilder withDebug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /**
     * In seconds; OkHttp reads 0 as no timeout and rejects a negative value when build runs.
     */
    public RetrofitBuilder withConnectTimeout(int seconds) {
        this.connectTimeout = seconds;
        return this;
    }

    public RetrofitBuilder withReadTimeout(int seconds) {
        this.readTimeout = seconds;
        return this;
    }

    public RetrofitBuilder addInterceptor(Interceptor interceptor) {
        interceptors.add(interceptor);
        return this;
    }

    /**
     * A null list is ignored; the given interceptors go after those already added.
     */
    public RetrofitBuilder withInterceptors(List<Interceptor> interceptors) {
        if (interceptors != null) {
            this.interceptors.addAll(interceptors);
        }
        return this;
    }

    public RetrofitBuilder addConvertFactory(Converter.Factory factory) {
        converterFactories.add(factory);
        return this;
    }

    public RetrofitBuilder addCallFactory(CallAdapter.Factory factory) {
        callAdapterFactories.add(factory);
        return this;
    }

    /**
     * A null domain throws, as Retrofit needs a base URL.
     */
    public Retrofit build() {
        OkHttpClient.Builder client = new OkHttpClient.Builder()
                .connectTimeout(connectTimeout, TimeUnit.SECONDS)
                .readTimeout(readTimeout, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
        for (Interceptor interceptor : interceptors) {
            client.addInterceptor(interceptor);
        }
        // Added after the caller's interceptors, the log shows each request as they left it.
        if (debug) {
            client.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY));
        }
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(BaseUrlResolver.resolve(domain))
                .client(client.build());
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        for (CallAdapter.Factory factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        // Added after the caller's factories, so any of theirs that claims a return type is used
        // before the RxJava 2 adapter.
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        return builder.build();
    }
}
