/*
 * Declares one Retrofit GET for an instrument's trade statistics, returned as an Observable of a
 * Result wrapping TradeStatisticsData.
 */
package com.nortevio.chart.api;

import com.nortevio.chart.entity.TradeStatisticsData;
import com.nortevio.data.javabean.Result;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface QuoteValueAddedApi {

    /**
     * 查询交易统计数据
     */
    @GET("/quotes/pricePoint/v2")
    Observable<Result<TradeStatisticsData>> queryTradeStatistics(@Query("market") String market, @Query("instCode") String instrument);

}
