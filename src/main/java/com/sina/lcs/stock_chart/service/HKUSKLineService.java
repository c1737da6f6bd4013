package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 技术线图相关接口
 */

public interface HKUSKLineService {


    /**
     * 获取港股分时数据
     */
    @GET("fetch/sina/getSinaGGMinLine")
    Observable<Result<List<QuoteData>>> getGGAvg(
            @Query("symbol") String symbol
    );

    /**
     * 港股日k线API
     */
    @GET("fetch/sina/getSinaGGDayFinance")
    Observable<Result<List<QuoteData>>> getGGDKLineBFQ(
            @Query("date") String date,
            @Query("stock") String symbol,
            @Query("limit") Integer limit
    );

    /**
     * 获取美股分时数据
     */
    @GET("fetch/sina/getSinaMGMinLine")
    Observable<Result<List<QuoteData>>> getMGAvg(
            @Query("symbol") String symbol,
            @Query("day") int day
    );

    /**
     * 美股日k线API
     */
    @GET("fetch/sina/getSinaMGDayFinance")
    Observable<Result<List<QuoteData>>> getMGDKLineBFQ(
            @Query("date") String date,
            @Query("symbol") String symbol,
            @Query("limit") Integer limit
    );


}
