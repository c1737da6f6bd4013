/*
 * Declares a Retrofit service for a mock stock-trading backend, in which every method is a GET
 * request that returns an RxJava Observable. Most methods take an account_id query parameter and a
 * caller-built QueryMap whose entries are added to the query string. Most responses are parsed
 * into DataWrapper generics around the model types. getHqInfo and submitOrder instead return the
 * raw ResponseBody, so the caller decodes it. Relative paths resolve against the base URL of the
 * Retrofit instance that builds this interface.
 */
package com.sina.licaishi.mock_trade.api

import com.sina.licaishi.mock_trade.model.MAccountData
import com.sina.licaishi.mock_trade.model.MDelegateStockModel
import com.sina.licaishi.mock_trade.model.MInitTradeAccount
import com.sina.licaishi.mock_trade.model.MMedalWallModel
import com.sina.licaishi.mock_trade.model.MMedalsModel
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.PageDataWrapper
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Retrofit creates the implementation at runtime. Each method's annotations fully decide the
 * request it sends.
 */
interface StockUrlApi {

    @GET
    fun getHqInfo(@Url url: String): Observable<ResponseBody>

    /**
     * This is the only endpoint without an explicit account_id. All of its parameters come from
     * the QueryMap.
     */
    @GET("initTradeAccount")
    fun queryGetTrade(@QueryMap requestWrapper: Map<String, String>): Observable<DataWrapper<MInitTradeAccount>>

    /**
     * The account_id passed here and the QueryMap entries are merged into one query string.
     */
    @GET("myAccount")
    fun queryAccountData(@Query("account_id") accountId: String, @QueryMap requestWrapper: Map<String, String>): Observable<DataWrapper<MAccountData>>

    /**
     * The filters and paging values are all passed as strings and sent unchanged. The list of
     * orders comes back nested in a PageDataWrapper inside the DataWrapper.
     */
    @GET("tradeOrderList")
    fun getTradeOrderList(@Query("account_id") accountId: String, @Query("is_curr") isCurr: String,
                          @Query("st") st :String, @Query("et") et : String,
                          @Query("page") page: String, @Query("num") num: String,
                          @QueryMap requestWrapper: Map<String, String>): Observable<DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>>>

    /**
     * This takes the same query as getTradeOrderList without is_curr, and it returns the same
     * nested page type.
     */
    @GET("tradeTransactionList")
    fun gettradeTransactionList(@Query("account_id") accountId: String
                                , @Query("st") st :String, @Query("et") et : String,
                          @Query("page") page: String, @Query("num") num: String,
                          @QueryMap requestWrapper: Map<String, String>): Observable<DataWrapper<PageDataWrapper<ArrayList<MDelegateStockModel>>>>

    //撤单
    @GET("cancelTradeOrder")
    fun cancelOrder(@Query("account_id") accountId: String, @Query("order_id") orderId: String
                    , @QueryMap requestWrapper: Map<String, String>): Observable<DataWrapper<Any>>

    //委托
    @GET("submitTradeOrder")
    fun submitOrder(@Query("account_id") accountId: String, @Query("type") type: String
                    , @Query("order_amount") orderAmount: String,  @Query("symbol") symbol: String
                    , @Query("order_price") orderPrice: String, @QueryMap requestWrapper: Map<String, String>): Observable<ResponseBody>


    //我的勋章
    @GET("myHonor")
    fun queryTradeMedal(@Query("account_id") accountId: String,  @QueryMap requestWrapper: Map<String, String>): Observable<DataWrapper<MMedalsModel>>

    //勋章墙
    @GET("myHonorWall")
    fun queryTradeMedalWall(@Query("account_id") accountId: String,  @QueryMap requestWrapper: Map<String, String>): Observable<DataWrapper<List<MMedalWallModel>>>
}
