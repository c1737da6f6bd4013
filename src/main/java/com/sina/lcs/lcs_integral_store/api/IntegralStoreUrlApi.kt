/*
 * Declares the integral store's Retrofit endpoints as RxJava Observables, each path relative to
 * whatever base URL the building Retrofit instance supplies. Every method ends with a QueryMap, so
 * extra query parameters travel alongside its own fields or queries. The getMallData path is
 * declared twice with the same parameters, differing only in response wrapper: NDataWrapper for
 * the logged-in variant and DataWrapper otherwise. Form-encoded POSTs send their named values as
 * body fields, while GETs put them in the query string.
 */
package com.sina.lcs.lcs_integral_store.api

import com.sina.lcs.lcs_integral_store.model.ExperienceVoucherModel
import com.sina.lcs.lcs_integral_store.model.MallModel
import com.sina.lcs.lcs_integral_store.model.NDataWrapper
import com.sina.lcs.lcs_integral_store.model.RichListDetailModel
import com.sina.lcs.lcs_integral_store.model.RichListExchangeModel
import com.pelrezo.framework.network.DataWrapper

import io.reactivex.Observable

import okhttp3.ResponseBody

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 *获取商城数据
 *
 */
interface IntegralStoreUrlApi {


    /**
     * 登录后获取商城页面数据的接口
     */
    @FormUrlEncoded
    @POST("getMallData")
    fun getMallDataWithLogin(
            @Field("page") section: String,
            @Field("pagenum") type: String,
            @Field("showDataType") sec_type: String,
            @QueryMap Map: Map<String,String>
    ): Observable<NDataWrapper<MallModel>>

    /**
     * 登录之前获取商圈页面数据的接口
     */
    @FormUrlEncoded
    @POST("getMallData")
    fun getMallData(
            @Field("page") section: String, @Field("pagenum") type: String,
            @Field("showDataType") sec_type: String,
            @QueryMap Map: Map<String,String>
    ): Observable<DataWrapper<MallModel>>

    /**
     * 获取体验券
     */
    @GET("useServiceCoupon")
    fun getExperienceVoucher(
            @Query("coupon_id") coupon_id: String, @Query("sys_id") sys_id: String,
            @QueryMap paramsMap: Map<String, String>
    ): Observable<DataWrapper<ExperienceVoucherModel>>
    /**
     *兑换礼物
     */
    @GET("exchangeGift")
    fun getExchangeGift(
        @Query("gift_id") gift_id: String, @Query("sys_id") sys_id: String,
        @QueryMap map:Map<String,String>
    ): Observable<DataWrapper<String>>

    /**
     * Returns a page of exchange records as RichListExchangeModel; the Kotlin parameter coupon_id
     * is sent as uf_id, and page goes out as a string.
     */
    @GET("getUserFortuneExchange")
    fun getUserFortuneExchange(
        @Query("uf_id") coupon_id: String,
        @Query("page") page: String,
        @Query("sys_id") sys_id: String,
        @QueryMap paramsMap: Map<String, String>
    ): Observable<DataWrapper<RichListExchangeModel>>

    /**
     * Same query shape as getUserFortuneExchange, but it calls getUserFortuneDetails and yields
     * RichListDetailModel.
     */
    @GET("getUserFortuneDetails")
    fun getUserFortuneDetails(
        @Query("uf_id") coupon_id: String,
        @Query("page") page: String,
        @Query("sys_id") sys_id: String,
        @QueryMap paramsMap: Map<String, String>
    ): Observable<DataWrapper<RichListDetailModel>>

    /**
     * 用户参与竞猜
     */
    @FormUrlEncoded
    @POST("hitGuess")
    fun userHitGuess(
            @Field("gid") uid: String,
            @Field("score") page: String,
            @Field("guess_type") fragment_id: String,
            @QueryMap paramsMap: Map<String, String>
    ): Observable<ResponseBody>

    /**
     * 获取任务奖励
     */
    @GET("task")
    fun getTaskAward(
        @Query("type") type:String,
        @Query("task_conf_id") task_conf_id: String,
        @QueryMap paramsMap: Map<String, String>
    ): Observable<NDataWrapper<MallModel.NTaskAward>>
}
