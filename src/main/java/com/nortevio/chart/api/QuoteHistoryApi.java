/*
 * Declares Retrofit GET calls for historical quote data, each returning an RxJava Observable of a
 * protobuf response.
 */
package com.nortevio.chart.api;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * All three calls use the same /v2/http path and differ only in query parameters, mainly
 * servicetype, with period added for K-lines. The service type passed in is therefore what tells
 * the requests apart, while starttime, endtime and limit bound the returned range.
 */
public interface QuoteHistoryApi {
    /**
     * 获取 avg5d历史数据
     */
    @GET("/v2/http")
    Observable<ServiceProto.ResponseMin> queryAvg5dHistoryData(@Query("market") String market, @Query("inst") String instrument, @Query("servicetype") String serviceType,
                                                      @Query("starttime") long startTime, @Query("endtime") long endTime, @Query("limit") int limit);

    /**
     * 获取K线历史数据
     */
    @GET("/v2/http")
    Observable<ServiceProto.ResponseKline> queryKlineHistoryData(@Query("market") String market, @Query("inst") String instrument, @Query("servicetype") String serviceType,
                                                        @Query("period") String statisticCycle, @Query("starttime") long startTime, @Query("endtime") long endTime, @Query("limit") int limit);

    /**
     * 获取 avg5d的昨结
     */
    @GET("/v2/http")
    Observable<ServiceProto.ResponseStatistics> queryAvg5dPreClose(@Query("market") String market, @Query("inst") String instrument, @Query("servicetype") String serviceType,
                                                          @Query("starttime") long startTime, @Query("endtime") long endTime, @Query("limit") int limit);

}
