/*
 * Declares Retrofit GET endpoints for the home headline feeds: self-chosen stocks, recommended
 * videos, one video's detail, the general recommendation list and topics. Every method sends the
 * caller's HashMap as query parameters, then adds its own page and pageSize or news_id keys. Each
 * returns an RxJava Observable of DataWrapper, so the request runs only when that Observable is
 * subscribed.
 */
package com.sina.licaishi_discover.api

import com.sina.licaishi_discover.model.DynamicListModel
import com.sina.licaishi_discover.model.InformDynamicDetailModel
import com.sina.licaishi_library.model.PromotionListModel
import com.sina.licaishi_library.model.PromotionSelfChoiceDataModel
import com.sina.licaishi_library.model.PromotionVideoDataModel
import com.pelrezo.framework.network.DataWrapper
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface InformApi {
    /**
     * 获取首页自选列表
     */
    @GET("headlineStockChoice")
    fun getInformQuoteInfor(
        @QueryMap map: HashMap<String, String>,
        @Query("page") page:String,
        @Query("pageSize") pageSize:String
    ): Observable<DataWrapper<PromotionSelfChoiceDataModel>>

    /**
     * 获取首页视频推荐列表
     */
    @GET("headlineVideo")
    fun getVideoRecommendList(
        @QueryMap map: HashMap<String, String>,
        @Query("page") page:String,
        @Query("pageSize") pageSize:String
    ):Observable<DataWrapper<PromotionVideoDataModel>>

    /**
     * 获取首页视频详情
     */
    @GET("videoDetail")
    fun getInformVideoDetail(
        @QueryMap map: HashMap<String, String>,
        @Query("news_id") newsId:String,
    ):Observable<DataWrapper<InformDynamicDetailModel>>

    /**
     * 获取首页推荐列表
     */
    @GET("headlineRecommend")
    fun getAllRecommendList(
        @QueryMap map: HashMap<String, String>,
        @Query("page") page:String,
        @Query("pageSize") pageSize:String
    ):Observable<DataWrapper<PromotionListModel>>

    /**
     * 获取话题列表
     */
    @GET("headlineTopic")
    fun getHeadlineTopicList(
        @QueryMap map: HashMap<String, String>,
        @Query("page") page:String,
        @Query("pageSize") pageSize:String
    ):Observable<DataWrapper<DynamicListModel>>
}
