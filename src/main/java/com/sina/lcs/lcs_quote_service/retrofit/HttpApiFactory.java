/*
 * Hands out lazily built, process-wide Retrofit API clients for several quote, news and chart back
 * ends. Each getter resolves a base URL through ServerHostConfig, whose map is picked by
 * Logger.DEBUG. It builds the client once and keeps it in a static field, so later calls reuse the
 * same proxy. There are two build paths. RetrofitFactory.createRetrofit gives protobuf plus Gson
 * converters. A direct RetrofitBuilder chain adds an RxJava call adapter and a Gson converter with
 * a lenient Joda DateTime deserializer. The static parse helpers read compact date strings in the
 * Asia/Shanghai zone and back that deserializer.
 */
package com.sina.lcs.lcs_quote_service.retrofit;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.sina.lcs.lcs_quote_service.Logger;
import com.sina.lcs.lcs_quote_service.api.AChartDataApi;
import com.sina.lcs.lcs_quote_service.api.CaiXun99Api;
import com.sina.lcs.lcs_quote_service.api.FdzqApi;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteNewsApi;
import com.sina.lcs.lcs_quote_service.api.GGTApi;
import com.sina.lcs.lcs_quote_service.api.GKPDataApi;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpApiFactory {
    /**
     * Cached client proxies, one per API interface; each stays null until its getter first runs
     * and nothing here resets it.
     */
    private static FdzqApi fdzqApi;
    private static FdzqQuoteApi fdzqQuoteApi;
    private static FdzqQuoteNewsApi fdzqQuoteNewsApi;
    private static CaiXun99Api caiXun99Api;
    private static AChartDataApi aChartDataApi;
    private static GKPDataApi gkpDataApi;
    private static GGTApi ggtApi;

    /**
     * Keys into the host maps; XLLG_JINGXUAN is absent from both maps, so getDomain returns null
     * for it.
     */
    public enum ServerType {
        HQ_CAIXUN99,
        HQ_FDZQ,
        HQ_SINA,
        XLGG_QUOTE,
        XLGG_TRADE,
        FDZQ_QUOTE,
        FDZQ_QUOTE_NEWS,
        GGT,
        XLLG_JINGXUAN,A_HQ_QUOTE,GKP_QUOTE
    }

    private static class ServerHostConfig {

        /**
         * Production base URLs, filled at class load by the initializer block of an anonymous
         * HashMap subclass.
         */
        private static Map<ServerType, String> PRODUCT = new HashMap<ServerType, String>() {{
            put(ServerType.HQ_CAIXUN99, "http://stock-quote.example/");
            put(ServerType.HQ_FDZQ, "https://history-host.example/");
            put(ServerType.HQ_SINA, "https://hq.sinajs.cn/");
            put(ServerType.XLGG_QUOTE, "https://broker-quote.example/");
            put(ServerType.XLGG_TRADE, "http://broker-trade.example/");
            put(ServerType.FDZQ_QUOTE, "https://trade-api.example/");
            put(ServerType.FDZQ_QUOTE_NEWS, "https://news-api.example/");
            put(ServerType.A_HQ_QUOTE, "http://stock-quote-cloud.example/");
            put(ServerType.GKP_QUOTE, "http://chart-quote.example");
            put(ServerType.GGT, "https://cms-host.example/");
        }};

        /**
         * Debug base URLs, used whenever Logger.DEBUG is true; several entries equal their PRODUCT
         * counterparts.
         */
        private static Map<ServerType, String> TEST = new HashMap<ServerType, String>() {{
            put(ServerType.HQ_CAIXUN99, "http://stock-quote.example/");
            put(ServerType.HQ_FDZQ, "https://history-host.example/");
            put(ServerType.HQ_SINA, "https://hq.sinajs.cn/");
            put(ServerType.XLGG_QUOTE, "https://test-broker-quote.example/");
            put(ServerType.XLGG_TRADE, "http://test-broker-trade.example");
            put(ServerType.FDZQ_QUOTE, "https://stock-api.example/");
            put(ServerType.FDZQ_QUOTE_NEWS, "https://news-api.example/");
            put(ServerType.A_HQ_QUOTE, "http://stock-quote-cloud.example/");
            put(ServerType.GKP_QUOTE, "http://chart-quote.example");
            put(ServerType.GGT, "https://cms-host.example/");
        }};

        /**
         * Reads Logger.DEBUG on each call, but each getter calls it only while building its
         * client, so changing the flag later does not move a client that is already cached.
         */
        public static String getDomain(ServerType type) {
            if (Logger.DEBUG)
                return TEST.get(type);
            return PRODUCT.get(type);
        }

    }


    /**
     * The first call builds the client through RetrofitFactory against the HQ_FDZQ host; later
     * calls return that same instance.
     */
    public static FdzqApi getFdzqApi() {
        if (fdzqApi == null)
            fdzqApi = RetrofitFactory.createRetrofit(ServerHostConfig.getDomain(ServerType.HQ_FDZQ)).create(FdzqApi.class);
        return fdzqApi;
    }

    /**
     * 获取港股实时行情
     */
    public static FdzqQuoteApi getFdzqQuoteApi() {
        if (fdzqQuoteApi == null)
            fdzqQuoteApi = RetrofitFactory.createRetrofit(ServerHostConfig.getDomain(ServerType.FDZQ_QUOTE)).create(FdzqQuoteApi.class);
        return fdzqQuoteApi;
    }

    /**
     * 获取新闻
     */
    public static FdzqQuoteNewsApi getFdzqQuoteNewsApi() {
        if (fdzqQuoteNewsApi == null)
            fdzqQuoteNewsApi = RetrofitFactory.createRetrofit(ServerHostConfig.getDomain(ServerType.FDZQ_QUOTE_NEWS)).create(FdzqQuoteNewsApi.class);
        return fdzqQuoteNewsApi;
    }

    /**
     * 获取A家跟踪的长线K线
     */
    public static CaiXun99Api getCaiXun99Api() {
        // Uses the A_HQ_QUOTE host, the same one as getAChartDataApi, and the direct builder path,
        // so methods can return Rx Observables and DateTime fields in the JSON are decoded.
        if (caiXun99Api == null)
            caiXun99Api = new RetrofitBuilder().withDomain(ServerHostConfig.getDomain(ServerType.A_HQ_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG).build().create(CaiXun99Api.class);
        return caiXun99Api;
    }

    public static AChartDataApi getAChartDataApi() {
        if (aChartDataApi == null)
            aChartDataApi = new RetrofitBuilder().withDomain(ServerHostConfig.getDomain(ServerType.A_HQ_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG).build().create(AChartDataApi.class);
        return aChartDataApi;
    }

    /**
     * 获取港美股详情页面K线
     */
    public static GKPDataApi getGKPChartDataApi() {
        // Same direct builder path as above, pointed at the GKP_QUOTE host.
        if (gkpDataApi == null)
            gkpDataApi = new RetrofitBuilder().withDomain(ServerHostConfig.getDomain(ServerType.GKP_QUOTE))
                    .addConvertFactory(gsonBuilder())
                    .addCallFactory(RxJavaCallAdapterFactory.create())
                    .withDebug(Logger.DEBUG).build().create(GKPDataApi.class);
        return gkpDataApi;
    }

    /**
     * 获取港股通列表数据
     */
    public static GGTApi getGGTApi() {
        // Built like getFdzqApi, through RetrofitFactory, against the GGT host.
        if (ggtApi == null)
            ggtApi = RetrofitFactory.createRetrofit(ServerHostConfig.getDomain(ServerType.GGT)).create(GGTApi.class);
        return ggtApi;
    }

    /**
     * Builds a fresh Gson per call, so each client gets its own converter; only DateTime gets a
     * custom deserializer and all other types use Gson defaults.
     */
    private static GsonConverterFactory gsonBuilder() {
        GsonBuilder builder = new GsonBuilder();
        // 依次尝试 "yyyyMMdd HH:mm:ss"、"yyyyMMdd" 和秒级时间戳，全部失败时返回 null
        JsonDeserializer<DateTime> jsonDeserializer = new JsonDeserializer<DateTime>() {
            @Override
            public DateTime deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
                    throws JsonParseException {
                DateTime result = null;
                try {
                    // getAsString also works on JSON numbers, so a numeric value is tried as a
                    // date string first; a value without the time part makes this parse throw and
                    // the date-only pattern runs next.
                    result = parse_yyyyddMM_hhmmss(json.getAsString());
                } catch (Exception e) {
                    try {
                        result = parse_yyyyddMM(json.getAsString());
                    } catch (Exception e1) {
                        try {
                            // As a last resort the primitive is read as Unix seconds and scaled to
                            // milliseconds, e.g. 90 becomes 90000 ms after the epoch; a
                            // non-numeric string or a non-primitive throws here, the exception is
                            // swallowed and the field becomes null.
                            result = new DateTime(json.getAsJsonPrimitive().getAsLong() * 1000);
                        } catch (Exception e2) {
                        }
                    }

                }
                return result;
            }

        };
        builder.registerTypeAdapter(DateTime.class, jsonDeserializer);
        return GsonConverterFactory.create(builder.create());
    }

    /**
     * Parses only the compact yyyyMMdd form, as midnight in the Asia/Shanghai zone; DateTime.parse
     * throws IllegalArgumentException for any other shape, and the deserializer relies on that to
     * move to its next format.
     */
    public static DateTime parse_yyyyddMM(String str) {
        DateTimeFormatter target = DateTimeFormat.forPattern("yyyyMMdd");
        target = target.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        DateTime target_time = DateTime.parse(str, target);
        return target_time;
    }

    /**
     * Like parse_yyyyddMM, but a space and a 24-hour HH:mm:ss must follow the date; the result
     * carries the Shanghai zone, not the device zone.
     */
    public static DateTime parse_yyyyddMM_hhmmss(String str) {
        DateTimeFormatter target = DateTimeFormat.forPattern("yyyyMMdd HH:mm:ss");
        target = target.withZone(DateTimeZone.forTimeZone(TimeZone.getTimeZone("Asia/Shanghai")));
        DateTime target_time = DateTime.parse(str, target);
        return target_time;
    }

}
