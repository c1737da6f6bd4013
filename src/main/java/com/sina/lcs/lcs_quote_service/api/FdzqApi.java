package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.proto.quote.ServiceProto;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 历史分时图
 * 当前日分时，当前5日分时，分钟K线
 */

public interface FdzqApi {
    /**
     * 查询历史分时图
     */
    @GET("v2/http?servicetype=MIN&limit=-5")
    Observable<ServiceProto.ResponseMin> getMulDayTimeDatas(@Query("market") String market, @Query("inst") String inst,
                                                            @Query("starttime") long start, @Query("endtime")long end);

    /**
     * 查询1日5日K线图
     */
    @GET("v1/http?servicetype=KLINE")
    Observable<ServiceProto.ResponseKline> getKlineDatas(@Query("market") String market, @Query("inst") String inst,
                                                         @Query("period") String period, @Query("starttime") long start,
                                                         @Query("endtime")long end, @Query("limit")String limit);


}
