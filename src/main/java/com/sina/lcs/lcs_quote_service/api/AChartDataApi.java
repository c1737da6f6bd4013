/*
 * Retrofit endpoints, each a POST that sends any object as the request body and returns an RxJava
 * Observable. The history, today, multi-day and rehabilitation calls decode into AQuoteDataList,
 * while the two snapshot calls wrap ATradeDetail or ATradeFunds in AResult. No request goes out
 * until a caller subscribes.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.astock.model.AQuoteDataList;
import com.sina.lcs.lcs_quote_service.astock.model.AResult;
import com.sina.lcs.lcs_quote_service.astock.model.ATradeDetail;
import com.sina.lcs.lcs_quote_service.astock.model.ATradeFunds;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AChartDataApi {
    /**
     * The leading slash makes Retrofit resolve each path from the host root of the base URL,
     * dropping any path segment the base URL carries.
     */
    @POST("/hishq/queryHisKline")
    Observable<AQuoteDataList> getHistoryLineQuotes(@Body Object params);

    /**
     * 获取多日分时图【api】
     *
     * @param params
     * @return
     */
    @POST("/hishq/queryHisNDayFiveMinKline")
    Observable<AQuoteDataList> queryHisNDayKline(@Body Object params);

    @POST("/curhq/QuerySnapData")
    Observable<AResult<ATradeDetail>> getTradeDetail(@Body Object params);

    @POST("/curhq/QueryStockSnapData/")
    Observable<AResult<ATradeFunds>> queryTradeFundsDetail(@Body Object params);

    @POST("/curhq/QueryStockTodayKline")
    Observable<AQuoteDataList> getTodayLineQuotes(@Body Object params);

    // 除权
    @POST("/stockrehabilitation/queryHisKline")
    Observable<AQuoteDataList> getHistoryLinesRehabilitation(@Body Object params);

}
