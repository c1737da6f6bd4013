package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgNewsModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 下半部分爬虫数据
 */

public interface FdzqQuoteNewsApi {

    /**
     * 获取个股新闻公告数据列表
     *
     * @param symbol
     * @param page
     * @param num
     * @return
     */
    @GET("/api/StockNews/news")
    Observable<FdResult<JXResult<GmgNewsModel>>> getStockNewsList(@Query("market") String market, @Query("num") Integer num, @Query("page") Integer page, @Query("symbol") String symbol, @Query("fr") String fr);
}
