/*
 * Retrofit declarations for K-line, buy/sell and adjustment data fetched through proxy-style
 * paths. Each call returns an RxJava Observable that issues the GET when subscribed, and fixed
 * query values written into a path are sent together with the @Query arguments.
 */
package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SinaProxyService {

    /**
     * Offset is pinned to 0 here so only duration varies, while getAllDayKlineBsDatas on the same
     * path omits both.
     */
    @GET("accumulate/bscompany?offset=0")
    Observable<List<QuoteData>> fixDayKlineBsDatas(@Query("symbol") String symbol, @Query("duration") int duration);


    /**
     * 获取后复权数据
     */
    @GET("accumulate/finance.galvevio.com.cn/realstock/newcompany/{marketCode}/phfq.js?offset=0")
    Observable<List<HashMap>> fixHFQDatas(@Path("marketCode") String marketCode, @Query("duration") int duration);

    /**
     * Pins duration at 400 and pages by offset; getMonthKlineDatas uses the same path with
     * duration 1200.
     */
    @GET("accumulate/bscompany?duration=400")
    Observable<List<QuoteData>> getDayKlineDatas(@Query("symbol") String symbol, @Query("offset") int offset);

    @GET("accumulate/bscompany?duration=1200")
    Observable<List<QuoteData>> getMonthKlineDatas(@Query("symbol") String symbol, @Query("offset") int offset);

    @GET("accumulate/bscompany")
    Observable<List<QuoteData>> getAllDayKlineBsDatas(@Query("symbol") String symbol);

    /**
     * 获取后复权数据
     */
    @GET("proxy/finance.galvevio.com.cn/realstock/newcompany/{marketCode}/phfq.js")
    Observable<List<HashMap>> getAllHFQDatas(@Path("marketCode") String marketCode);

    /**
     * The {marketCode} argument is substituted into the path. This method and getAllDayKlineDatas
     * mirror the bscompany pair: one is pinned to offset 0 with a variable duration, and the other
     * sends neither.
     */
    @GET("build/finance.galvevio.com.cn/realstock/company/{marketCode}/hisdata/klc_kl.js?offset=0")
    Observable<List<QuoteData>> fixDayKlineDatas(@Path("marketCode") String marketCode, @Query("duration") int duration);

    @GET("build/finance.galvevio.com.cn/realstock/company/{marketCode}/hisdata/klc_kl.js")
    Observable<List<QuoteData>> getAllDayKlineDatas(@Path("marketCode") String marketCode);

    /**
     * Results arrive as raw maps rather than typed models, so callers read fields by key.
     */
    @GET("decode/hq.sinajs.cn/{marketCode}")
    Observable<List<HashMap>> getRealTimeBs(@Path("marketCode") String marketCode);
}
