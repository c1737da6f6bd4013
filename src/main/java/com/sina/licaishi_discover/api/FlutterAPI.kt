package com.sina.licaishi_discover.api

import com.sina.licaishi_discover.model.DKModel
import com.sina.licaishi_discover.model.LiveAdModel
import com.sina.licaishi_discover.model.LiveArticleListModel
import com.sina.licaishi_discover.model.LiveArticleModel
import com.sina.licaishi_discover.model.LiveListModel
import com.sina.licaishi_discover.model.OrderResultModel
import com.pelrezo.framework.network.DataWrapper
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * 直播相关api
 */
interface FlutterAPI {

    /**
     *  获取直播数据
     *  Map username,token,time
     */
    @GET("indexLive")
    fun getLiveData(@QueryMap map: Map<String, String>): Observable<DataWrapper<MutableList<LiveListModel>>>

    /**
     *  订阅直播数据
     *  Map username,token,time
     */
    @GET("orderLive")
    fun getOrderLive(@Query("notice_id") notice_id: String): Observable<DataWrapper<OrderResultModel>>

    /**
     *  获取直播页内参数据
     *  Map username,token,time
     *  page：当前页数
     *  pagesize：每页数据条数
     */
    @FormUrlEncoded
    @POST("indexInternalReference")
    fun getLiveArticleData(
        @FieldMap map: Map<String, String>,
        @Field("page") page: String,
        @Field("pagesize") pagesize: String
    ): Observable<DataWrapper<LiveArticleListModel>>

    /**
     *  获取直播页内参文章列表数据
     *  Map username,token,time
     *  page：当前页数
     *  pagesize：每页数据条数
     */
    @FormUrlEncoded
    @POST("InternalReferenceArticleList")
    fun getLiveArticleList(
        @FieldMap map: Map<String, String>,
        @Field("internal_reference_id") internal_reference_id: String,
        @Field("page") page: String,
        @Field("pagesize") pagesize: String
    ): Observable<DataWrapper<LiveArticleModel>>

    /**
     *  获取直播页内参列表广告位数据
     *  Map username,token,time
     */
    @GET("getAdByCode")
    fun getAdJByCode(
        @QueryMap map: Map<String, String>,
        @Query("code") code: String
    ): Observable<DataWrapper<MutableList<LiveAdModel>>>

    /**
     *  获取股票列表
     */
    @POST("https://infocenter.fdzq.com/infoapi/v2/value/bbi/astock/list")
    suspend fun getDKStockList(
        @Header("token") token: String,
        @QueryMap map: Map<String, String>,
        @Query("Type") type: String
    ): DKModel?
}
