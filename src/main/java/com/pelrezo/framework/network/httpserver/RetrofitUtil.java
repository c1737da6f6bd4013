/*
 * Builds and caches Retrofit service proxies per interface and Domain, all created from one shared
 * OkHttpClient.Builder whose timeouts, TLS setup and interceptors are fixed in the static
 * initializer. init supplies the header provider and debug flag that the interceptors read on each
 * request, and setScheme sets the scheme HeaderInterceptor applies. getApi and getApiWithScheduler
 * keep separate caches, so one interface and domain can exist in both forms.
 */
package com.pelrezo.framework.network.httpserver;

import android.util.Log;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import baseurl.BaseUrlResolver;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class RetrofitUtil {


    /**
     * Shared by every service; each new service builds its own client from it, so all get the same
     * interceptors and timeouts.
     */
    private static final OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

    static HeaderProvider headerProvider;

    /**
     * Read by HeaderInterceptor on each request; the static block sees false because this field
     * initializer runs before it.
     */
    static boolean debugMode = false;

    private static HttpLoggingInterceptor loggingInterceptor;

    private static int serviceCount;

    /**
     * Null until setScheme; any value other than http or https is ignored by HeaderInterceptor.
     */
    static String scheme = null;
    private static final ConcurrentHashMap<String, Object> apiCacheWithScheduler;
    /**
     * Keys join the interface's toString with the domain value, e.g. interface com.a.Api followed
     * by the base address text.
     */
    private static final ConcurrentHashMap<String, Object> apiCache;

    private static final SSLSocketFactory createSslSocketFactory() throws Exception {
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{createTrustManager()}, new SecureRandom());
        return sslContext.getSocketFactory();
    }

    /**
     * Returns the first X509TrustManager of the platform default factory initialized with a null
     * KeyStore, the system default trust store; throws IllegalStateException if none exists or
     * setup fails.
     */
    private static final X509TrustManager createTrustManager() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            for (TrustManager trustManager : trustManagerFactory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No X509TrustManager available");
    }


    public static void init(HeaderProvider headerProvider, boolean debugMode) {


        RetrofitUtil.headerProvider = headerProvider;
        RetrofitUtil.debugMode = debugMode;
        // Changes the interceptor instance already shared by every client, so services built
        // before this call are affected too.
        loggingInterceptor.setLevel(debugMode ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

    }

    public static <T> T getApiWithScheduler(Class<T> aClass, Domain domain) {
        Object object = apiCacheWithScheduler.get(aClass + domain.getValue());
        if (object == null) {
            // Calls from these services subscribe on the io scheduler by default.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(BaseUrlResolver.resolve(domain.getValue()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(Schedulers.io()));
            // clientBuilder is always an OkHttpClient.Builder here, so the client comes from
            // NBSOkHttp3Instrumentation.builderInit.
            OkHttpClient client = !(clientBuilder instanceof OkHttpClient.Builder) ? clientBuilder.build() :
                    NBSOkHttp3Instrumentation.builderInit(clientBuilder);
            builder.client(client);
            object = builder.build().create(aClass);
            apiCacheWithScheduler.put(aClass + domain.getValue(), object);
            serviceCount++;
            Log.i("RetrofitUtil", "RetrofitUtil::getApiServer ====> " + serviceCount);
        }

        return (T) object;
    }

    public static void setScheme(String scheme) {
        RetrofitUtil.scheme = scheme;
    }

    public static <T> T getApi(Class<T> aClass, Domain domain) {
        Object object = apiCache.get(aClass + domain.getValue());
        if (object == null) {
            // Uses the plain RxJava2 adapter, so calls run on the subscribing thread unless the
            // caller adds a scheduler, as loadAutoSwitchThread does.
            Retrofit.Builder builder = new Retrofit.Builder()
                    .baseUrl(BaseUrlResolver.resolve(domain.getValue()))
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
            OkHttpClient client = !(clientBuilder instanceof OkHttpClient.Builder) ? clientBuilder.build() :
                    NBSOkHttp3Instrumentation.builderInit(clientBuilder);
            builder.client(client);
            object = builder.build().create(aClass);
            apiCache.put(aClass + domain.getValue(), object);
            serviceCount++;
            Log.i("RetrofitUtil", "RetrofitUtil::getApiServer ====> " + serviceCount);
        }

        return (T) object;
    }

    public interface HeaderProvider {
        HashMap<String, String> getHeaderParams();
    }

    static {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor = httpLoggingInterceptor;

        // Level starts at NONE because debugMode is still false here; init can raise it later.
        if (debugMode) {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }

        clientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        clientBuilder.readTimeout(10, TimeUnit.SECONDS);

        // If TLS setup throws, the builder keeps OkHttp's default socket factory.
        try {
            clientBuilder
                    .sslSocketFactory(createSslSocketFactory(), createTrustManager());
        } catch (Exception e) {
            // 默认生成的能就能正常使用...
            e.printStackTrace();
        }


        // Interceptors run in this order, so logging sees each request before HostInterceptor and
        // HeaderInterceptor rewrite the URL or add headers.
        clientBuilder.addInterceptor(httpLoggingInterceptor);
        clientBuilder.addInterceptor(new HostInterceptor());
        clientBuilder.addInterceptor(new HeaderInterceptor());
        apiCacheWithScheduler = new ConcurrentHashMap<>();
        apiCache = new ConcurrentHashMap<>();
    }
}
