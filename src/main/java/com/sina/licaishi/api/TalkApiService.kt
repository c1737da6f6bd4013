/*
 * Declares Retrofit GET endpoints for hot-search terms, search-page banners and posting comments,
 * each returning an RxJava Observable of a DataWrapper. With the RxJava call adapter, the HTTP
 * request runs only when the Observable is subscribed, and each new subscription sends it again.
 * getHotSearch defaults num to "10", but because num comes before headerField, Kotlin callers that
 * leave out num must pass headerField by name.
 */
package com.sina.licaishi.api

import com.sina.licaishi.model.SearchHotModel
import com.sina.licaishi_discover.model.SearchBannerModel
import com.sina.licaishilibrary.model.MTalkModel
import com.pelrezo.framework.network.DataWrapper
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * talk相关API
 */
interface TalkApiService {

    /**
     * 获取热门搜索列表
     *
     * @param page
     * @param num
     */
    @GET("recommandSearch")
    fun getHotSearch(@Query("page") page: String, @Query("num") num: String = "10",
                     @QueryMap headerField: Map<String, String>): Observable<DataWrapper<SearchHotModel>>

    /**
     * 获取搜索页广告
     */
    @GET("searchBanner")
    fun getSearchBanners(@QueryMap headerField: Map<String, String>): Observable<DataWrapper<SearchBannerModel>>

    /**
     * 提交评论
     */
    @GET("newComment")
    fun submitComment(@Query("cmn_type") cmnType: Int, @Query("relation_id") relationId: String,
                      @Query("content") content: String, @Query("replay_id") replayId: String,
                      @Query("comment_origin_page_type") originPage: String?,
                      @QueryMap headerField: Map<String, String>): Observable<DataWrapper<MTalkModel>>

    /**
     * This overload of the newComment request never sends comment_origin_page_type; the other
     * overload behaves the same way when originPage is null, because Retrofit skips null query
     * values.
     */
    @GET("newComment")
    fun submitComment(@Query("cmn_type") cmnType: Int, @Query("relation_id") relationId: String,
                      @Query("content") content: String, @Query("replay_id") replayId: String,
                      @QueryMap headerField: Map<String, String>): Observable<DataWrapper<MTalkModel>>

    /**
     * Posts to viewComment, keyed by v_id and pkg_id instead of cmn_type and relation_id; the
     * comment text travels URL-encoded in the query string of a GET request.
     */
    @GET("viewComment")
    fun submitTalkComment(@Query("v_id") vId: String, @Query("pkg_id") pkgId: String,
                          @Query("content") content: String, @Query("replay_id") replayId: String,
                          @QueryMap headerField: Map<String, String>): Observable<DataWrapper<MTalkModel>>
}
