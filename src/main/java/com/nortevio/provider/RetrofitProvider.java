package com.nortevio.provider;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.protobuf.ProtoConverterFactory;

/**
 * Retrofit for the chart's quote servers: replies are read as protocol-buffer messages where the
 * service method returns one, else as JSON; calls may return RxJava observables. Requests go
 * through the quote token interceptor once one is set.
 */
public class RetrofitProvider {

    private static Interceptor tokenInterceptor;
    private static OkHttpClient client;

    static synchronized void setTokenInterceptor(Interceptor interceptor) {
        tokenInterceptor = interceptor;
        client = null;
    }

    static synchronized OkHttpClient getClient() {
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS);
            if (tokenInterceptor != null) {
                builder.addInterceptor(tokenInterceptor);
            }
            client = builder.build();
        }
        return client;
    }

    /** Retrofit on the base URL of a quote server. */
    public static Retrofit createRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(getClient())
                .addConverterFactory(ProtoConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /** Retrofit on the base URL of the paid (value-added) quote server. */
    public static Retrofit createVipRetrofit(String baseUrl) {
        return createRetrofit(baseUrl);
    }
}
