/*
 * Builds Retrofit service interfaces and keeps each one in a static field, creating it on the
 * first call. Services differ in base URL, HTTP client, interceptors and call adapter: some use
 * the RxJava 1 adapter and others the RxJava 2 adapter on Schedulers.io(). Several take their base
 * URL from a public static field, which is read only when the service is first built. clear()
 * drops the news, value-added and login services so the next getter rebuilds them with the current
 * fields; the other cached services are kept.
 */
package com.sina.lcs.quotation.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.retrofit.HttpApiFactory;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitBuilder;

import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.lang.reflect.Type;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented public class ApiFactory {
    public static String SINABASEURL = "http://main-api.example/apic1/";

    public static String QuoteBaseInfoUrl = "http://quote-info.example";
    public static String SimilarStockKLineBaseUrl = "http://similar-kline.example";

    public static String QAS_BASE_URL = "https://login-service.example";

    private static QasApi qasApi = null;

    /**
     * Only these three fields are reset; commonApi, commonApiLcs, commonCustomApi and commonAppApi
     * keep their first instances.
     */
    public static void clear() {
        newsApi = null;
        valaddApi = null;
        qasApi = null;
    }

    private static CommonApi commonApi = null;
    private static CommonApi commonApiLcs = null;

    private static CommonApi commonCustomApi = null;
    private static CommonApi commonAppApi = null;

    public static CommonApi getCommonApi() {
        if (commonApi == null) {
            // getRetrofitWithToken builds a new OkHttp client each time it is called, so this
            // service owns the client made on its first call.
            commonApi = getRetrofitWithToken().create(CommonApi.class);
        }
        return commonApi;
    }

    public static CommonApi getCommonApiCustomApi(){
        if (commonCustomApi == null) {
            // QuoteBaseInfoUrl is read only here on first use, and clear() does not reset this
            // field, so later changes to the URL are not picked up. This overload uses the RxJava
            // 1 adapter, unlike the String overload.
            commonCustomApi = new Retrofit.Builder()
                    .baseUrl(QuoteBaseInfoUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(CommonApi.class);
        }
        return commonCustomApi;

    }

    private static HashMap<String,CommonApi> customApis;
    /**
     * Throws IllegalArgumentException for a null or empty baseUrl. Services built here use the
     * RxJava2 adapter on Schedulers.io().
     */
    public static CommonApi getCommonApiCustomApi(@NonNull String baseUrl){
        if (TextUtils.isEmpty(baseUrl)){
            throw new IllegalArgumentException("BaseUrl can not null");
        }
        if (customApis == null) {
            customApis = new HashMap<>();
        }
        // Looks up a service by base URL and builds a new one with OkHttp defaults when the map
        // has no entry for it.
        CommonApi commonApi = customApis.get(baseUrl);
        if (commonApi == null) {
            commonApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .build()
                    .create(CommonApi.class);
        }
        return commonApi;

    }

    public static CommonApi getCommonApiLcs() {
        if (commonApiLcs == null) {
            // The domain is a literal, not SINABASEURL, so changing that field does not move this
            // service. Requests pass through CommonInterceptor, and Logger.DEBUG decides the
            // builder's debug mode.
            commonApiLcs = new RetrofitBuilder().withDomain("http://main-api.example/apic1/").addCallFactory(RxJavaCallAdapterFactory.create())
                    .addConvertFactory(GsonConverterFactory.create()).addInterceptor(new CommonInterceptor()).withDebug(Logger.DEBUG).build()
                    .create(CommonApi.class);
        }
        return commonApiLcs;
    }

    public static CommonApi getCommonApiLcs_App() {
        if (commonAppApi == null) {
            // Built on Retrofit's default client with the RxJava 1 adapter; it has no timeouts,
            // interceptors or socket factory of its own.
            commonAppApi = new Retrofit.Builder()
                    .baseUrl("http://app-api.example/app/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(CommonApi.class);
        }
        return commonAppApi;
    }

    public static Retrofit getRetrofitWithToken() {
        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl("http://stock-quote.example/");

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // Level NONE makes the logging interceptor pass traffic through without writing anything.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.addInterceptor(httpLoggingInterceptor);
        // Connect and read each time out after 10 seconds.
        okHttpClient.connectTimeout(10, TimeUnit.SECONDS);
        okHttpClient.readTimeout(10, TimeUnit.SECONDS);
        try {
            // If building the socket factory throws, only the stack trace is printed and the
            // client keeps OkHttp's default TLS setup.
            okHttpClient.sslSocketFactory(getSSLSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }

        okHttpClient.addInterceptor(new Interceptor() {
            @Override public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // A token query parameter is added only when the token text is non-empty. The
                // request is then rebuilt with its original method and body, so POST bodies
                // survive the URL change.
                HttpUrl.Builder httpUrlBuilder = request.url().newBuilder();
                String token = "";
                if (!TextUtils.isEmpty(token)) {
                    httpUrlBuilder.addQueryParameter("token", token);
                }
                request = request.newBuilder()
                        .url(httpUrlBuilder.build())
                        .method(request.method(), request.body()).build();
                return chain.proceed(request);
            }
        });

        // The builder goes through the instrumentation's builderInit before Retrofit gets the
        // resulting client.
        retrofitBuilder.client(NBSOkHttp3Instrumentation.builderInit(okHttpClient));
        // The RxJava 2 adapter subscribes every call on Schedulers.io(), so callers need not pick
        // a scheduler for the request.
        retrofitBuilder.addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create());
        return retrofitBuilder.build();
    }

    public static javax.net.ssl.SSLSocketFactory getSSLSocketFactory() throws Exception {
        // 使用系统默认的证书校验
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the platform's default trust store.
        trustManagerFactory.init((KeyStore) null);
        TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();
        SSLContext sslContext = SSLContext.getInstance("TLS");
        // No key managers are passed, so the context presents no client certificate.
        sslContext.init(null, trustManagers, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    private static NewsApi newsApi = null;

    /**
     * Synchronized, so concurrent first calls create a single instance. The service uses the Gson
     * converter with the DateTime rule below.
     */
    @NonNull public synchronized static NewsApi getNewsApi() {
        if (newsApi == null) {
            newsApi = new RetrofitBuilder().withDomain("http://stock-quote.example/")
                    .addConvertFactory(gsonBuilder()).addCallFactory(RxJavaCallAdapterFactory.create()).withDebug(Logger.DEBUG).build()
                    .create(NewsApi.class);
        }
        return newsApi;
    }

    private static ValaddApi valaddApi = null;

    @NonNull
    public synchronized static ValaddApi getValaddApi() {
        if (valaddApi == null) {
            valaddApi = new RetrofitBuilder().withDomain("https://value-added.example/")
                    .addConvertFactory(gsonBuilder()).addCallFactory(RxJavaCallAdapterFactory.create()).withDebug(Logger.DEBUG).build()
                    .create(ValaddApi.class);
        }
        return valaddApi;
    }

    @NonNull public synchronized static QasApi getQasApi() {
        if (qasApi == null) {
            // QAS_BASE_URL is read when the service is built, so a new value only takes effect
            // after clear() followed by another call.
            qasApi = new RetrofitBuilder().withDomain(QAS_BASE_URL)
                    .addConvertFactory(gsonBuilder()).addCallFactory(RxJavaCallAdapterFactory.create()).withDebug(Logger.DEBUG).build()
                    .create(QasApi.class);
        }
        return qasApi;
    }


    private static GsonConverterFactory gsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // Tries three forms in order, moving on when one throws: a date-time string, a date-only
        // string, then a number of epoch seconds. For example, 1500000000 becomes 1500000000000
        // milliseconds. If all three fail, the field is set to null instead of failing the whole
        // response.
        builder.registerTypeAdapter(DateTime.class, new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                try {
                    return parse_yyyyddMM_hhmmss(json.getAsString());
                } catch (Exception ex) {
                    try {
                        return parse_yyyyddMM(json.getAsString());
                    } catch (Exception ex2) {
                        try {
                            return new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000);
                        } catch (Exception ex3) {
                            return null;
                        }
                    }
                }
            }
        });
        return GsonConverterFactory.create(builder.create());
    }

    public static DateTime parse_yyyyddMM(String string) {
        // Both parsers delegate to HttpApiFactory, so the accepted formats are defined there.
        return HttpApiFactory.parse_yyyyddMM(string);
    }

    public static DateTime parse_yyyyddMM_hhmmss(String string) {
        return HttpApiFactory.parse_yyyyddMM_hhmmss(string);
    }
}
