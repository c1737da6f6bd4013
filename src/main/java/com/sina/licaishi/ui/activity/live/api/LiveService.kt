/*
 * Declares the Retrofit endpoints the live room calls for room data, outline nodes, the fan club,
 * recommended picks, treasure chests, tasks and prizes, coin balance, share text and
 * first-recharge status. Every call is a suspend function, so it must run inside a coroutine, and
 * each result comes wrapped in DataWrapper. Relative paths resolve against the Retrofit base URL,
 * while getLiveUrl replaces the base with the full address it is given. Most methods also take a
 * QueryMap of shared parameters built by the caller, which Retrofit appends to the query string
 * next to the named parameters.
 */
package com.sina.licaishi.ui.activity.live.api

import com.sina.licaishi.ui.activity.live.beans.BoxDataBean
import com.sina.licaishi.ui.activity.live.beans.FirstRechargeBean
import com.sina.licaishi.ui.activity.live.beans.LiveInfo
import com.sina.licaishi.ui.activity.live.beans.MVideoResource
import com.sina.licaishi.ui.activity.live.beans.ReceivePrizeResponse
import com.sina.licaishi.ui.activity.live.beans.ShareInfo
import com.sina.licaishi.ui.activity.live.beans.ShowStatuGuide
import com.sina.licaishi.ui.activity.live.beans.TaskGroup
import com.sina.licaishi_discover.model.NodeModel
import com.sina.licaishi_library.model.VideoInfo
import com.sina.licaishicircle.model.AlivcWelfarmDataModel
import com.sina.licaishicircle.model.AlivcWelfarmFortuneDataModel
import com.sina.licaishicircle.model.CoinsModel
import com.sina.licaishicircle.model.FansClub
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.pelrezo.framework.network.DataWrapper

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * Under Retrofit's suspend support, a method declared to return a nullable DataWrapper can yield
 * null when the response body is empty, while one with a non-null return type throws in that case,
 * so callers of the two kinds must handle empty responses differently.
 */
interface LiveService {

    /**
     * 通用参数
     *
     * planner_id：人物ID
     * circle_id：圈子ID
     */
    @GET("liveInfo")
    suspend fun getLiveInfo(
        @Query("planner_id") plannerId: String?,
        @Query("circle_id") circleId: String,
        @QueryMap queries: Map<String, String>
    ): DataWrapper<LiveInfo>

    /**
     * Takes the same planner_id and circle_id pair as getLiveInfo, but here both are non-null, so
     * both are always sent; in getLiveInfo a null plannerId makes Retrofit drop that parameter,
     * giving for example liveInfo?circle_id=5 plus the shared map entries.
     */
    @GET("newInfoCircle")
    suspend fun getNewInfoCircle(
        @Query("planner_id") plannerId: String,
        @Query("circle_id") circleId: String,
        @QueryMap queries: Map<String, String>
    ): DataWrapper<LcsNewPageModel>

    /**
     * 按传入的完整地址发起get请求
     */
    @GET
    suspend fun getLiveUrl(@Url url: String, @QueryMap queries: Map<String, String>): DataWrapper<VideoInfo>?

    @GET("circleChoice")
    suspend fun getLcsCircleDetail(
        @QueryMap queries: Map<String, String>,
        @Query("p_uid") plannerId: String
    ): DataWrapper<List<AlivcWelfarmDataModel>>?

    /**
     * 直播大纲节点
     */
    @GET("getLiveOutlineNode")
    suspend fun getLiveOutlineNode(
        @Query("planner_id") plannerId: String,
        @QueryMap queries: Map<String, String>
    ): DataWrapper<NodeModel>?

    /**
     * 我的应援团
     */
    @GET("fansClubDetail")
    suspend fun getFansClub(
        @QueryMap queries: Map<String, String>,
        @Query("p_uid") plannerId: String
    ): DataWrapper<FansClub>?

    /**
     * 宝箱状态
     */
    @GET("getTreasureChestStatus")
    suspend fun getBoxStatus(@QueryMap query: Map<String, String>): DataWrapper<BoxDataBean>

    /**
     * 获取宝箱
     */
    @GET("claimTreasureChest")
    suspend fun getBoxReward(
        @Query("type") type: String,
        @Query("round") round: String,
        @Query("planner_id") planner_id: String,
        @QueryMap query: Map<String, String>
    ): DataWrapper<BoxDataBean>

    /**
     * 任务列表
     */
    @FormUrlEncoded
    @POST("taskList")
    suspend fun getTaskList(
        @Field("task_types") task_types: List<Int>?,
        @QueryMap query: Map<String, String>
    ): DataWrapper<List<TaskGroup>>

    /**
     * 获取直播间推荐的好品
     * planner_id：主办方id
     */
    @GET("plannerGoodChoice")
    suspend fun getPlannerGoodChoice(@QueryMap queries: Map<String, String>, @Query("planner_id") plannerId: String): DataWrapper<AlivcWelfarmFortuneDataModel>?

    /**
     * 领取奖励
     * task_conf_id 	奖励id
     */
    @FormUrlEncoded
    @POST("task")
    suspend fun receivePrize(@Field("type") type: String, @Field("task_conf_id") task_conf_id: String, @Field("relation_type") relation_type: Int): DataWrapper<ReceivePrizeResponse>

    /**
     * 关注or取关
     */
    @GET("attentionPlanner")
    suspend fun userPlanner(@QueryMap query: HashMap<String, String>, @Query("p_uids") p_uids: String?, @Query("opt") opt: String?): DataWrapper<String>

    /**
     * Unlike the other endpoints it takes no shared QueryMap, so only circle_id goes on the query
     * string, as in videoResource?circle_id=12, and the reply is the list of video resources for
     * that circle.
     */
    @GET("videoResource")
    suspend fun getVideoResource(@Query("circle_id") circle_id: String): DataWrapper<List<MVideoResource>>

    /**
     * 分享文案
     */
    @GET("liveShareText")
    suspend fun getShareInfo(
        @Query("planner_id") plannerId: String?,
        @QueryMap queries: Map<String, String>
    ): DataWrapper<ShareInfo>

    /**
     * 赢币数量
     */
    @GET("userBalance")
    suspend fun getYingCoins(@QueryMap queries: Map<String, String>): DataWrapper<CoinsModel>

    /**
     * 任务提示
     */
    @GET("taskNotice")
    suspend fun getTaskNotice(@QueryMap query: Map<String, String>): DataWrapper<ShowStatuGuide>

    /**
     * 第一笔充值优惠引导
     */
    @POST("rechargeFirstTimeStatus")
    suspend fun getFirstChargeInfo(@QueryMap query: Map<String, String>): DataWrapper<FirstRechargeBean>?
}
