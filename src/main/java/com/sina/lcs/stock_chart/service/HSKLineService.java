package com.sina.lcs.stock_chart.service;

import com.sina.lcs.stock_chart.model.QuoteData;
import com.sina.lcs.stock_chart.model.Result;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 技术线图相关接口
 */

public interface HSKLineService {

    /**
     * 不复权日线数据
     *
     * @param date   日期
     * @param limit  条数
     * @param symbol 股票代码
     */
    @GET("day/no/finance?finance=DAY_NO_FINANCE")
    Observable<Result<List<QuoteData>>> getBFQDayKline(
                                                           @Query("date") String date,
                                                           @Query("limit") int limit,
                                                           @Query("stock") String symbol);


    /**
     * 不复权周线数据
     *
     * @param date   日期
     * @param limit  条数
     * @param symbol 股票代码
     */
    @GET("week/no/finance?finance=WEEK_NO_FINANCE")
    Observable<Result<List<QuoteData>>> getBFQWeekKline(
                                                            @Query("date") String date,
                                                            @Query("limit") int limit,
                                                            @Query("stock") String symbol);

    /**
     * 不复权月线数据
     *
     * @param date   日期
     * @param limit  条数
     * @param symbol 股票代码
     */
    @GET("month/no/finance?finance=MONTH_NO_FINANCE")
    Observable<Result<List<QuoteData>>> getBFQMouthKline(
                                                             @Query("date") String date,
                                                             @Query("limit") int limit,
                                                             @Query("stock") String symbol);

    /**
     * 后复权日线数据
     *
     * @param date   日期
     * @param limit  条数
     * @param symbol 股票代码
     */
    @GET("day/post/finance?finance=DAY_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQDayKline(
                                                           @Query("date") String date,
                                                           @Query("limit") int limit,
                                                           @Query("stock") String symbol);

    /**
     * 后复权周线数据
     *
     * @param date   日期
     * @param limit  条数
     * @param symbol 股票代码
     */
    @GET("week/post/finance?finance=WEEK_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQWeekKline(
                                                            @Query("date") String date,
                                                            @Query("limit") int limit,
                                                            @Query("stock") String symbol);

    /**
     * 后复权月线数据
     *
     * @param date   日期
     * @param limit  条数
     * @param symbol 股票代码
     */
    @GET("month/post/finance?finance=MONTH_POST_FINANCE")
    Observable<Result<List<QuoteData>>> getHFQMouthKline(
                                                             @Query("date") String date,
                                                             @Query("limit") int limit,
                                                             @Query("stock") String symbol);

    /**
     * 获取日线bs数据
     */
    @GET("day/bs/finance?finance=DAY_BS_FINANCE")
    Observable<Result<List<HashMap<String, String>>>> getIndevidualBs(
            @Query("date") String date,
            @Query("limit") int limit,
            @Query("stock") String symbol);


}
