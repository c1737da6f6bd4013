/*
 * Builds and caches one Retrofit client per service interface, all sharing a Gson converter that
 * maps DateTime values and reads booleans through BooleanAsIntAdapter. Each client gets an
 * interceptor that rewrites the headers of every outgoing request, adding a client type and a
 * signature. The signature is computed in four steps: query and body parameters are collected into
 * an ordered map, the map is serialized to JSON, the comma-joined keys and a fixed suffix are
 * appended, and the result is hashed with MD5. Call setIsDebug before the first getter, since the
 * debug flag is read only when a client is first built.
 */
package com.sina.lcs.stock_chart.service;

import android.net.Uri;
import android.text.TextUtils;

import com.google.common.base.Joiner;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sina.lcs.lcs_quote_service.retrofit.RetrofitBuilder;
import com.sina.lcs.stock_chart.service.typeAdapter.BooleanAsIntAdapter;
import com.sina.lcs.stock_chart.service.typeAdapter.DateTimeTypeAdapter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;

import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

import org.joda.time.DateTime;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

@NBSInstrumented
public class ServiceAdapter {

    /**
     * Chooses each client's domain and debug setting, but is read only at creation, so clients
     * already cached keep the value in force when they were built.
     */
    private static boolean isDebug = false;

    /**
     * Lazily created clients, one per interface; each stays null until its getter first runs and
     * is reused afterwards.
     */
    private static QuoteService quoteService;
    private static XltgStockService xltgStockService;
    private static SinaService sinaService;
    private static StockDetailService stockDetailService;
    private static SinaProxyService sinaProxyService;
    private static HSKLineService hskLineService;
    private static HKUSKLineService hkkLineService;
    private static SinaStockService sinaStockService;
    /**
     * Shared converter passed to every client built here; it is filled once by the static block
     * below.
     */
    public static Gson quoteServiceConverter;

    static {
        // One adapter instance serves both Boolean and boolean, so boxed and primitive fields
        // decode the same way.
        BooleanAsIntAdapter booleanAsIntAdapter = new BooleanAsIntAdapter();
        quoteServiceConverter = new GsonBuilder()
                .registerTypeAdapter(DateTime.class, new DateTimeTypeAdapter())
                .registerTypeAdapter(Boolean.class, booleanAsIntAdapter)
                .registerTypeAdapter(boolean.class, booleanAsIntAdapter)
                .create();
    }

    public static void setIsDebug(boolean isDebug) {
        ServiceAdapter.isDebug = isDebug;
    }

    private static Interceptor addCommonInterceptor() {
        return new Interceptor() {

            // Copies the incoming headers, then appends clienttype and, when signing yields a
            // non-empty value, a sign header. Because add appends rather than replaces, a request
            // that already carries either name ends up with two values.
            private Headers buildHeaders(Request request) {
                Headers headers = request.headers();
                if (headers != null) {
                    Headers.Builder headerBuilder = headers.newBuilder();
                    headerBuilder.add("clienttype", "android");
                    String sign = getSign(request);
                    if (!TextUtils.isEmpty(sign)) {
                        headerBuilder.add("sign", sign);
                    }
                    return headerBuilder.build();
                }
                return headers;
            }

            @Override
            public Response intercept(Chain chain) throws IOException {
                // Swaps the extended header set into a copy of the request; URL, method and body
                // pass through unchanged.
                Request originRequest = chain.request();
                Request.Builder newRequestBuilder = originRequest.newBuilder();
                newRequestBuilder.headers(buildHeaders(originRequest));
                return chain.proceed(newRequestBuilder.build());
            }
        };
    }

    /**
     * Parses a query-style string by placing it after a dummy URL so Uri can split it. Each name
     * is visited once, only the first value of a repeated name is kept, and a missing value is
     * stored as an empty string. Because put replaces, a name already in the map takes the new
     * value but keeps its first position, so query a=1&b=2 followed by body a=3 gives {a=3, b=2}.
     */
    private static void convertToMap(LinkedHashMap<String, Object> map, String data) {
        if (!TextUtils.isEmpty(data)) {
            Uri uri = Uri.parse("http://127.0.0.1?" + data);
            for (String paramName : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(paramName);
                if (TextUtils.isEmpty(value)) {
                    value = "";
                }
                map.put(paramName, value);
            }
        }
    }

    /**
     * A null gson falls back to the default Gson of GsonConverterFactory. Every client gets the
     * same timeouts, the current debug flag and the signing interceptor.
     */
    private static Retrofit createAdapter(String base, Gson gson) {
        GsonConverterFactory gsonConverterFactory = gson != null ? GsonConverterFactory.create(gson) : GsonConverterFactory.create();
        return new RetrofitBuilder()
                .withDomain(base)
                .withDebug(isDebug).withConnectTimeout(30)
                .withReadTimeout(30)
                .addConvertFactory(gsonConverterFactory)
                .addInterceptor(addCommonInterceptor())
                .build();
    }

    /**
     * Returns the cached client, or on first call builds it against the domain ServerConfig gives
     * for this interface's simple name. The other getters follow the same pattern with
     * quoteServiceConverter.
     */
    public static HKUSKLineService getHKkLineService() {
        return hkkLineService != null ? hkkLineService :
                (hkkLineService = createAdapter(ServerConfig.getDomain(isDebug,
                        HKUSKLineService.class.getSimpleName()), quoteServiceConverter).create(HKUSKLineService.class));
    }

    public static HSKLineService getHSkLineService() {
        return hskLineService != null ? hskLineService :
                (hskLineService = createAdapter(ServerConfig.getDomain(isDebug,
                        HSKLineService.class.getSimpleName()), quoteServiceConverter).create(HSKLineService.class));
    }

    /**
     * QuoteService shares its converter and signing interceptor with every other client; only the
     * domain lookup key differs.
     */
    public static QuoteService getQuoteService() {
        return quoteService != null ? quoteService :
                (quoteService = createAdapter(ServerConfig.getDomain(isDebug,
                        QuoteService.class.getSimpleName()), quoteServiceConverter).create(QuoteService.class));
    }

    /**
     * Serializes the body into an Okio buffer and reads what that buffer holds as UTF-8 text; for
     * a form body this is the encoded name=value string that convertToMap then parses.
     */
    private static String getRequestBodyData(RequestBody body) throws IOException {
        BufferedSink sink = Okio.buffer(Okio.sink(new ByteArrayOutputStream()));
        body.writeTo(sink);
        String requestBodyData = sink.buffer().readString(Charset.forName("utf-8"));
        sink.close();
        return requestBodyData;
    }

    /**
     * Query parameters are added before body parameters, so insertion order sets both the JSON
     * field order and the key list. Example: URL ?b=2&a=1 with no body gives json
     * {"b":"2","a":"1"} and keys b,a, and the MD5 of their concatenation plus the suffix is
     * returned. With no parameters the hashed text is {} followed by the suffix. Any exception
     * yields null, which leaves the sign header off.
     */
    private static String getSign(Request request) {
        try {
            HttpUrl httpUrl = request.url();
            if (httpUrl == null) {
                return null;
            }
            String query = httpUrl.query();
            LinkedHashMap<String, Object> params = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(query)) {
                convertToMap(params, query);
            }
            RequestBody requestBody = request.body();
            if (requestBody != null) {
                String formData = getRequestBodyData(requestBody);
                if (!TextUtils.isEmpty(formData)) {
                    convertToMap(params, formData);
                }
            }
            String json = "{}";
            String keyJoin = "";
            if (!params.isEmpty()) {
                // HTML escaping is off so characters such as = or & in values stay literal in the
                // JSON, and the hash covers them as sent.
                Gson gson = new GsonBuilder().disableHtmlEscaping().create();
                json = NBSGsonInstrumentation.toJson(gson, params);
                keyJoin = Joiner.on(",").join(params.keySet());
            }
            String content = json + keyJoin+ "YOUR_SIGN_SALT";
            return md5(content);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SinaProxyService getSinaProxyService() {
        return sinaProxyService != null ? sinaProxyService :
                (sinaProxyService = createAdapter(ServerConfig.getDomain(isDebug,
                        SinaProxyService.class.getSimpleName()), quoteServiceConverter).create(SinaProxyService.class));
    }

    public static SinaService getSinaService() {
        return sinaService != null ? sinaService :
                (sinaService = createAdapter(ServerConfig.getDomain(isDebug,
                        SinaService.class.getSimpleName()), quoteServiceConverter).create(SinaService.class));
    }

    public static XltgStockService getXltgStockService() {
        return xltgStockService != null ? xltgStockService :
                (xltgStockService = createAdapter(ServerConfig.getDomain(isDebug,
                        XltgStockService.class.getSimpleName()), quoteServiceConverter).create(XltgStockService.class));
    }

    public static StockDetailService getStockDetailService() {
        return stockDetailService != null ? stockDetailService :
                (stockDetailService = createAdapter(ServerConfig.getDomain(isDebug,
                        StockDetailService.class.getSimpleName()), quoteServiceConverter).create(StockDetailService.class));
    }

    public static SinaStockService getSinaStockService() {
        return sinaStockService != null ? sinaStockService :
                (sinaStockService = createAdapter(ServerConfig.getDomain(isDebug,
                        SinaStockService.class.getSimpleName()), quoteServiceConverter).create(SinaStockService.class));
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the text encoded in the platform default
     * charset, or an empty string for null or empty input or when MD5 is unavailable.
     */
    public static String md5(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buff = md.digest(input.getBytes());
            String result = "";
            for (byte one : buff) {
                // Masking with 0xFF turns the signed byte into 0..255, and single-digit results
                // get a leading zero, so byte 0x0A becomes 0a and each byte adds exactly two
                // characters.
                String str = Integer.toHexString(one & 0xFF);
                if (str.length() == 1) {
                    result += "0";
                }
                result += str;
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }
}
