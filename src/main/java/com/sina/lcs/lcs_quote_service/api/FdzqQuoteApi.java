/*
 * Retrofit contract for market home, stock detail, announcement, selection-list and stock-info
 * queries, each returning an RxJava Observable. The token-carrying calls are form-encoded POSTs
 * whose fields go in the request body, and the list queries are GETs with query parameters. Most
 * replies decode into the FdResult wrapper; getSimpleInfoFromFd instead yields a raw HashMap.
 */
package com.sina.lcs.lcs_quote_service.api;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.lcs_quote_service.model.GmgAnnouncementModel;
import com.sina.lcs.lcs_quote_service.model.JXResult;
import com.sina.lcs.lcs_quote_service.model.MarketHomeResult;
import com.sina.lcs.lcs_quote_service.model.StockInfoResult;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Boxed Integer query values may be null, and Retrofit then leaves that parameter out of the URL,
 * whereas the int type parameter of getJSelectList is always sent.
 */
public interface FdzqQuoteApi {
    /**
     * 获取复点直强你数据接口
     *
     * @param token
     * @param exchange
     * @return
     */
    @FormUrlEncoded
    @POST("quotes/market/home")
    Observable<FdResult<MarketHomeResult>> getMarketHome(@Field("token") String token, @Field("exchange") String exchange);

    /**
     * 获取个股通过获取全局详情
     *
     * @param token
     * @param symbol
     * @param exchange
     * @return
     */
    @FormUrlEncoded
    @POST("quotes/stock/detail")
    Observable<FdResult<StockDetail>> getStockDetail(@Field("token") String token, @Field("symbol") String symbol, @Field("exchange") String exchange);

    /**
     * 获取个股公告数据列表
     *
     * @param symbol
     * @param market
     * @param page
     * @param num
     * @return
     */
    @GET("/quotes/stock/announcement")
    Observable<FdResult<JXResult<GmgAnnouncementModel>>> getStockAnnouncementList(@Query("market") String market, @Query("num") Integer num, @Query("page") Integer page, @Query("symbol") String symbol);

    /**
     * 获取祭讯的下半部分列表
     * @param type 1 沪深，2，港股，3 美股 4 A+H
     * @return
     */
    @GET("/quotes/select/lists")
    Observable<FdResult<JXResult<Stock>>> getJSelectList(@Query("type") int type);

    /**
     * 复点直强获取个股详情
     *
     * @param symbol
     * @return
     */
    @GET("quotes/stock/get_info")
    Observable<HashMap> getSimpleInfoFromFd(@Query("symbol") String symbol);

    /**
     * Same path as getSimpleInfoFromFd, but sent as a form POST carrying a token, with the reply
     * typed as FdResult of StockInfoResult rather than a raw map.
     */
    @FormUrlEncoded
    @POST("quotes/stock/get_info")
    Observable<FdResult<StockInfoResult>> getStockInfos(@Field("token") String token, @Field("symbol") String symbol);
}
