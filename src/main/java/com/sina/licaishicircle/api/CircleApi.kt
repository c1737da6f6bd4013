/*
 * Declares the HTTP endpoints of the circle feature as a Retrofit service, covering circle lists,
 * search, notices, joining and leaving, comments, balance, gifts, online status and quick answers.
 * Each method is a GET whose path is resolved against the service's base URL. Its @Query arguments
 * and a caller-supplied parameter map are added to the query string. Responses are parsed into
 * DataWrapper models, except that sendComment uses ResponseWrapper and getQHInfo returns the raw
 * body. getRecommendList and getRecommendCircleList call the same recommendCircle path but parse
 * the reply into different models, so the method chosen decides the shape the caller gets back.
 */
package com.sina.licaishicircle.api

import com.sina.licaishicircle.model.CircleListTopModel
import com.sina.licaishicircle.model.CoinsModel
import com.sina.licaishicircle.model.LiveHotModel
import com.sina.licaishicircle.model.LiveModel
import com.sina.licaishicircle.model.MBaseNoticeModel
import com.sina.licaishicircle.model.MCircleHotModel
import com.sina.licaishicircle.model.MCircleListModel
import com.sina.licaishicircle.model.MCircleReplyModel
import com.sina.licaishicircle.model.MCircleUnReadModel
import com.sina.licaishicircle.model.MNoticeListModel
import com.sina.licaishicircle.model.MQuickQuestion
import com.sina.licaishicircle.model.RecommendCircleListModel
import com.sina.licaishicircle.model.VMCircleTalkModel
import com.pelrezo.framework.model.MGiftDataModel
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.net.core.ResponseWrapper
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface CircleApi {

    /**
     * 社区下圈子主页列表
     */
    @GET("indexCircle")
    fun getHomeCircleList(
            @Query("page") page: String,
            @Query("appid") appid: String,
            @Query("num") num: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<MCircleListModel>>

    //用户圈子列表
    @GET("listCircle")
    fun getCircleManagerList(
            @Query("page") page: String,
            @Query("num") num: String,
            @Query("appid") appid: String,
            @Query("type") type: String, @QueryMap params: Map<String, String>): Observable<DataWrapper<MCircleListModel>>

    //圈子内直播置顶列表
    @GET("circleLive")
    fun getLiveTopList(@QueryMap params: Map<String, String>): Observable<DataWrapper<CircleListTopModel>>

    //圈子视频直播
    @GET("videoCircle")
    fun videoCircle(
            @Query("circle_id") circle_id: String,
            @Query("type") type: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<LiveModel>>

    //查询文章信息
    @GET("articleInfo")
    fun hasBuySilkId(@Query("id") id: String, @QueryMap params: Map<String, String>): Observable<DataWrapper<Any>>

    //点击发送（评论接口）
    @GET("balaComment")
    fun sendComment(
            @Query("grp") grp: String,
            @Query("cmn_type") cmn_type: String,
            @Query("relation_id") relation_id: String,
            @Query("content") content: String,
            @Query("is_biglive") is_biglive: String,
            @Query("up_down") up_down: String,
            @Query("reply_id") reply_id: String,
            @Query("discussion_type") discussion_type: String,
            @Query("discussion_id") discussion_id: String,
            @Query("appid") appid: String,
            @Query("identify") identify: String,
            @Query("media_type") media_type: String,
            @Query("duration") duration: String,
            @Query("media[]") media: String,
            @Query("is_anonymous") is_anonymous: String): Observable<ResponseWrapper<MCircleReplyModel>>


    //用户圈子未读数量
    @GET("circleUnread")
    fun getUnReader(
            @Query("appid") appid: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<MutableList<MCircleUnReadModel>>>

    //圈子置顶
    @GET("stickyCircle")
    fun stickyCircle(
            @Query("circle_id") circle_id: String,
            @Query("appid") appid: String,
            @Query("type") type: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<Any>>

    //圈子列表搜索接口
    @GET("SearchCircle")
    fun searchHotCircle(
            @Query("appid") appid: String,
            @Query("s") s: String,
            @Query("debug") debug: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<MCircleHotModel>>

    //热门圈子搜索接口
    @GET("searchHotCircle")
    fun getSearchHotCircle(
            @Query("appid") appid: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<MCircleHotModel>>

    //关注理财师
    @GET("attentionPlanner")
    fun userPlanner(
            @Query("p_uids") p_uids: String,
            @Query("opt") opt: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<Any>>

    //圈子公告列表
    @GET("listNoticeCircle")
    fun getNoticeInfo(
            @Query("circle_id") circle_id: String,
            @Query("appid") appid: String,
            @Query("page") page: String,
            @Query("num") num: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<MNoticeListModel>>

    //保存公告
    @GET("saveNoticeCircle")
    fun sendNoticeData(
            @Query("circle_id") circle_id: String,
            @Query("type") type: String,
            @Query("content") content: String,
            @Query("start_time") start_time: String,
            @Query("end_time") end_time: String,
            @Query("title") title: String,
            @Query("appid") appid: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<MBaseNoticeModel>>


    //圈子相关的操作
    @GET("joinCircle")
    fun joinCircle(
            @Query("circle_id") circle_id: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<Any>>

    //圈子相关的操作
    @GET("quitCircle")
    fun quitCircle(
            @Query("circle_id") circle_id: String,
            @Query("appid") appid: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<Any>>

    //获取评论
    @GET("circleCommentList")
    fun getCommentList(
            @Query("circle_id") circle_id: String,
            @Query("u_type") u_type: String,
            @Query("page_start_t") page_start_t: String,
            @Query("page_end_t") page_end_t: String,
            @Query("page_size") page_size: String,
            @Query("appid") appid: String): Observable<DataWrapper<VMCircleTalkModel>>

    //圈子相关的操作
    @GET("batchJoinCircle")
    fun batchJoinCircle(
            @Query("circle_id") circle_id: String,
            @Query("appid") appid: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<Any>>

    //余额查询
    @GET("userBalance")
    fun getYingCoins(
            @QueryMap params: Map<String, String>): Observable<DataWrapper<CoinsModel>>

    //获取礼物列表
    @GET("gifts")
    fun getGiftList(
            @Query("appid") appid: String,
            @QueryMap params: MutableMap<String, String>): Observable<DataWrapper<MGiftDataModel>>

    //推荐圈子列表
    @GET("recommendCircle")
    fun getRecommendList(@Query("page") page: String,
                         @Query("num") num: String,
                         @QueryMap params: Map<String, String>): Observable<DataWrapper<RecommendCircleListModel>>


    //推荐圈子列表
    @GET("recommendCircle")
    fun getRecommendCircleList(
            @Query("page") page: String,
            @Query("appid") appid: String,
            @Query("num") num: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<MCircleListModel>>


    //圈子互动
    @GET("peopleHot")
    fun getPeopleHot(@Query("new") isNew: String,
                     @QueryMap params: Map<String, String>): Observable<DataWrapper<LiveHotModel>>


    //提交用户在圈子中的在线状态
    @GET("circleUserAlive")
    fun pollingCircle(
            @Query("circle_id") circle_id: String,
            @Query("is_online") is_online: String,
            @Query("appid") appid: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<Any>>


    /**
     * Requests quick answers for one planner, passing the p_uid and option_stock values through
     * unchanged, and parses the reply as MQuickQuestion. Unlike most methods here it takes no
     * appid argument, so any appid has to arrive through params.
     */
    @GET("teacherAnswers")
    fun teacherAnswers(
            @Query("p_uid") pUid: String,
            @Query("option_stock") optionStock: String,
            @QueryMap params: Map<String, String>): Observable<DataWrapper<MQuickQuestion>>

    @GET
    fun getQHInfo(@Url url: String): Observable<ResponseBody>
}
