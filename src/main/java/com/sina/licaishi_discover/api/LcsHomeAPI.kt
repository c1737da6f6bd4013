/*
 * Declares the Retrofit HTTP endpoints behind the discover and home screens, the user centre,
 * videos, live streams, topics and welfare features. Retrofit builds the implementation at
 * runtime. Each method's relative path is resolved against the client's base URL, and its
 * parameters become query-string entries or, for the few @FormUrlEncoded POST methods, form
 * fields. Nearly every method also takes a map of extra parameters that is merged into the same
 * request. Each method returns a lazy RxJava Observable, so no request is sent until something
 * subscribes. Results arrive in a DataWrapper (an NDataWrapper for myPage); where the type is
 * String or JSONObject, the caller parses the payload itself.
 */
package com.sina.licaishi_discover.api

import com.alibaba.fastjson.JSONObject
import com.sina.licaishi_discover.mine.NUserMineModel
import com.sina.licaishi_discover.model.AppPolicyModel
import com.sina.licaishi_discover.model.ChanceIndexModel
import com.sina.licaishi_discover.model.ColumnAuthorModel
import com.sina.licaishi_discover.model.DiscoverNoticeModel
import com.sina.licaishi_discover.model.DiscoverTopLinModel
import com.sina.licaishi_discover.model.HomeIndexModel
import com.sina.licaishi_discover.model.HomeLiveSettingModel
import com.sina.licaishi_discover.model.HomeMsgReplyModel
import com.sina.licaishi_discover.model.InvertConsultCollectionModel
import com.sina.licaishi_discover.model.LcsHomeBigShotModel
import com.sina.licaishi_discover.model.MFindLcsNew
import com.sina.licaishi_discover.model.MainSubjectsModel
import com.sina.licaishi_discover.model.NChannelModel
import com.sina.licaishi_discover.model.NMyFollowModel
import com.sina.licaishi_discover.model.NVideoListModel
import com.sina.licaishi_discover.model.NVideoPageModel
import com.sina.licaishi_discover.model.NodeModel
import com.sina.licaishi_discover.model.QuotationHotTuyereModel
import com.sina.licaishi_discover.model.SpecialColumnModel
import com.sina.licaishi_discover.model.StockIntelligenceModel
import com.sina.licaishi_discover.model.SubjectHeaderModel
import com.sina.licaishi_discover.model.TopicCommentModel
import com.sina.licaishi_discover.model.UserAdvertisingModel
import com.sina.licaishi_discover.model.UserSignStatusModel
import com.sina.licaishi_discover.model.UserStocksNewBean
import com.sina.licaishi_discover.model.VideoModel
import com.sina.licaishi_discover.model.WealthCollegeZoneModel
import com.sina.licaishi_discover.model.WealthCollegeZoneMore
import com.sina.licaishi_discover.model.WelfareModel
import com.sina.licaishi_library.model.DiscPagerFeedListResult
import com.sina.licaishi_library.model.DiscPagerPlannerListResult
import com.sina.licaishi_library.model.DiscPagerStockListResult
import com.sina.licaishi_library.model.HotTopicModel
import com.sina.licaishi_library.model.NewsAttModel
import com.sina.licaishi_library.model.ReCommendModel
import com.sina.licaishi_library.model.ReCommendNewModel
import com.sina.licaishilibrary.model.VMUserModel
import com.pelrezo.framework.network.DataWrapper
import com.pelrezo.framework.network.PageDataWrapper

import io.reactivex.Observable

import java.util.ArrayList
import java.util.HashMap

import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

import sina.com.cn.courseplugin.channnel.model.NDataWrapper

/**
 * 发现API
 */
interface LcsHomeAPI {

    /**
     * 获取发现页首页数据
     * @param installTime 首次安装时间戳[10位数]
     */
    @GET("speed/index")
    fun getHomeData(@Query("installTime") installTime: String? = ""
                    , @QueryMap map: Map<String, String>
                    ): Observable<DataWrapper<HomeIndexModel>>

    /**
     * 获取机会数据
     */
    @GET("speed/chance")
    fun getChanceData(@QueryMap map: Map<String, String>): Observable<DataWrapper<ChanceIndexModel>>

    /**
     * 资讯首页数据接口
     * @param maps
     * @param page 页
     * @param num 数量
     */
    @GET("userStockNew")
    fun getHomeNewsIndex(@QueryMap maps: Map<String, String>, @Query("page") page: String, @Query("num") num: String = "15"): Observable<DataWrapper<MutableList<UserStocksNewBean.DataBean>>>

    /**
     * 首页轮播专栏接口
     * @param maps
     */
    @GET("noticeIndex")
    fun getHomeNotice(@QueryMap maps: Map<String, String>, @Query("page") page:String): Observable<DataWrapper<MutableList<DiscoverNoticeModel.DataBean>>>

    /**
     * 获取发现页热点tab首页数据
     * @param marketPage 市场行情数据 参数 默认传空
     * @param marketNum  市场行情数据 最多两条 传2
     * @param marketTwoLevel 市场行情数据 是否获取二级表
     */
    @GET("index")
    fun getHomeMarketData(@QueryMap map: Map<String, String>,
        @Query("bin_type") binType: String,
        @Query("market_page") marketPage: String? = "",
        @Query("market_num") marketNum: String,
        @Query("market_two_level") marketTwoLevel: Boolean
    ): Observable<DataWrapper<HomeIndexModel>>

    /**
     * 见证奇迹
     */
    @GET("fortuneCircleRegionPage")
    fun loadWealthCollegeData(@QueryMap maps: Map<String, String>): Observable<DataWrapper<WealthCollegeZoneModel>>

    /**
     * 加载更多财富圈分组
     * @param lastSequence 上一页最后一条的序号
     */
    @FormUrlEncoded
    @POST("getMoreFortuneCircleGroupList")
    fun loadMoreWealthCollegeData(@QueryMap maps: Map<String, String>
                                  , @Field("last_sequence") lastSequence: String?
    ): Observable<DataWrapper<WealthCollegeZoneMore>>

    /**
     * 发现--我是老师、翻牌、有话聊 列表
     *
     * @param page 页数
     */
    @GET("findTeacherNew")
    fun findTeacherNew(@QueryMap maps: Map<String, String>, @Query("page") page: String, @Query("page_num") pageNum: String = "10"): Observable<DataWrapper<PageDataWrapper<MutableList<MFindLcsNew>>>>

    /**
     * 获取股市情报、钱从哪来、一个人的操盘秘籍、贩卖焦虑列表 type资讯信息 头条 演播厅
     * @param type 根据type 区分数据
     * @param page 页
     */
    @GET("special")
    fun getAllSubjects(@QueryMap map: Map<String, String>, @Query("type") type: String?, @Query("page") page: String?, @Query("num") num: String? = "14"): Observable<DataWrapper<MainSubjectsModel>>

    //视频列表 type=1表示股市播报
    @GET("videoList")
    fun getVideoList(@QueryMap map: Map<String, String>): Observable<DataWrapper<NVideoListModel>>

    //视频列表 type=1表示股市播报
    @GET("getShortVideoList")
    fun getVideoList(@QueryMap map: Map<String, String>, @Query("debug") debug: String, @Query("showPlannerId") showPlannerId: String?,
                               @Query("lastIds") lastIds: String?, @Query("is_vip_service") isVipService: String?): Observable<DataWrapper<VideoModel>>

    /**
     * 获取短视频导航数据
     *
     * @param vid 视频id
     */
    @GET("getVideoOutline")
    fun getVideoNode(@Query("video_id") vid: String, @QueryMap maps: Map<String, String>): Observable<DataWrapper<NodeModel>>


    /**
     * @param id 频道id
     */
    @GET("channelList")
    fun getChannelList(@QueryMap map: Map<String, String>
            , @Query("page") page: String
            , @Query("num") pages: String
            , @Query("channel_id") id: String?
    ): Observable<DataWrapper<NChannelModel>>

    /**
     * 查看基本信息
     * @param did   动态did
     * @param type  1 文字     2 图片
     */
    @GET("viewPraise")
    fun viewPraise(@QueryMap map: Map<String, String>
                   , @Query("v_id") did: String
                   , @Query("type") type: String
    ): Observable<DataWrapper<String>>

    /**
     * 关注|取关公告
     * @param p_uids 关注的用户ids
     */
    @GET("attentionPlanner")
    fun doAttention(@QueryMap map: Map<String, String>
                    , @Query("p_uids") p_uids: String
    ): Observable<DataWrapper<String>>

    /**
     * 关注|取关公告
     * @param p_uids 关注的用户ids
     * @param opt    操作类型
     */
    @GET("attentionPlanner")
    fun doAttention(@QueryMap map: Map<String, String>
                    , @Query("p_uids") p_uids: String
                    , @Query("opt") opt: String
    ): Observable<DataWrapper<String>>

    /**
     * 没有关注未登录请求user_planner接口时入参 opt=0
     * 下载案例脚本 opt=1 [type=5文章 type=3案例]
     * 下载dapan脚本 opt=2 [资讯分享到朋友圈 type=1]
     * @param p_uids 关注的用户ids p_uids=1 表示下载脚本
     */
    @GET("attentionPlanner")
    fun userPlanner(@QueryMap map: Map<String, String>
                    , @Query("p_uids") p_uids: String
                    , @Query("opt") opt: String
    ): Observable<DataWrapper<String>>

    /**
     * 查看基本信息
     * @param type  1 文字     2 图片
     */
    @GET("viewPraise")
    fun viewPraise(@QueryMap map: Map<String, String>
                   , @Query("type") type: String
    ): Observable<DataWrapper<String>>

    /**
     * 动态点赞
     * @param type  1 点赞     2 取消
     */
    @GET("dynamicPraise")
    fun dynamicPraise(@QueryMap map: Map<String, String>
                      , @Query("type") type: String
    ): Observable<DataWrapper<String>>

    /**
     * 动态点赞
     * 感叹心情接口
     * @param did   动态did
     * @param type  1 点赞     2 取消
     */
    @GET("dynamicPraise")
    fun dynamicPraise(@QueryMap map: Map<String, String>
                      , @Query("did") did: String?
                      , @Query("type") type: String?
    ): Observable<DataWrapper<String>>


    /**
     * 个人中心页面
     *
     *
     * 先登录 后获取请求是否最是大v
     * @param showType 是否是大v tab 根据planner_id == myid
     */
    @GET("myPage")
    fun getUserMineData(@QueryMap maps: Map<String, String>, @Query("show_type")
    showType: String?): Observable<NDataWrapper<NUserMineModel>>


    /**
     * 关注页面
     */
    @GET("userPlanner")
    fun getMyFollowList(@QueryMap map: Map<String, String>
                        , @Query("page") page: String
                        , @Query("page_num") pageSize: String = "10"
    ): Observable<DataWrapper<NMyFollowModel>>

    /**
     * 业务板块
     *
     * @param id 所属id
     */
    @GET("SpecialColumn")
    fun getSpecialColumn(@QueryMap map: Map<String, String>, @Query("tab_id") id: String?, @Query("page") page: String): Observable<DataWrapper<SpecialColumnModel>>

    @GET("tagVideoList")
    fun getTagVideoList(@QueryMap map: Map<String, String>,
                        @Query("tag_id") subId: String,
                        @Query("page") page: String,
                        @Query("num") num: String): Observable<DataWrapper<MutableList<NVideoPageModel>>>

    /**
     * 获取签到状态
     */
    @GET("getSignStatus")
    fun getSignStatus(@QueryMap map: Map<String, String>): Observable<DataWrapper<UserSignStatusModel>>

    /***********************
     * 回放视频
     ***************************/
    @GET("playBackVideoTab")
    fun getLivePlayBackVideoTab(@QueryMap map: Map<String, String>, @Query("prev_value") prev_value: String, @Query("unique_value") uniqueValue: String, @Query("group_id") groupId: String
                                , @Query("type") type: String, @Query("num") num: String): Observable<DataWrapper<NVideoListModel>>

    /**
     * Fetches live playback videos and decodes them into the same NVideoListModel as getVideoList
     * and getLivePlayBackVideoTab, so one parser handles all three responses. Every parameter is a
     * non-null String, so each key is always sent. An empty string still goes out as a key with no
     * value, for example area_code=.
     */
    @GET("livePlayBack")
    fun getPlayBackVideoList(@QueryMap map: Map<String, String>, @Query("unique_value") uniqueValue: String, @Query("p_uid") p_uid: String
                             , @Query("area_code") area_code: String, @Query("num") num: String): Observable<DataWrapper<NVideoListModel>>


    /**
     * Fetches the policy data for one app. The argument named id is sent under the key app_code.
     * The type is non-null, so Kotlin callers cannot leave it out, and the key is always present
     * in the request.
     */
    @GET("getAppPolicy")
    fun getAppPolicy(@QueryMap maps: Map<String, String>
                     , @Query("app_code") id: String
    ): Observable<DataWrapper<AppPolicyModel>>

    /**
     * 话题评论接口
     */
    @GET("specialDetailContent")
    fun submitTopicComment(@QueryMap map: Map<String, String>, @Query("vote_id") vote_id: String?, @Query("option") option: String?, @Query("content") content: String?): Observable<DataWrapper<TopicCommentModel>>

    /**
     * 话题添加点击数，运营内容弹窗曝光等相关
     */
    @GET("special")
    fun addSubjectNum(@QueryMap map: Map<String, String>, @Query("type") type: String?, @Query("id") subjectId: String?): Observable<DataWrapper<String>>

    @GET("specialDetailIndex")
    fun getSubjectHeader(@QueryMap map: Map<String, String>, @Query("id") subjectId: String?): Observable<DataWrapper<SubjectHeaderModel>>

    /**
     * 获取哪些股票需要显示智能面板
     */
    @GET("indexUserStockCard")
    fun getIndexUserStockCard(@QueryMap map: Map<String, String>): Observable<DataWrapper<MutableList<StockIntelligenceModel>>>

    /**
     * 获取频道页数据
     */
    @GET("specialDetailContent")
    fun getSubjectContents(@QueryMap map: Map<String, String>, @Query("id") id: String?, @Query("typeId") type: String?, @Query("page") page: String?): Observable<DataWrapper<JSONObject>>

    /**
     * 获取关注老师列表
     */
    @GET("plannerAttention")
    fun getFollowedPlanners(@QueryMap map: Map<String, String>,
        @Query("page") page: String,
        @Query("num") num: String): Observable<DataWrapper<VMUserModel>>

    /**
     * 跟股
     */
    @GET("stockCardDetail")
    fun doStockCardAction(@QueryMap map: Map<String, String>, @Query("symbol") symbol: String, @Query("optional_guidance") optional_guidance: String? = "", @Query("status") status: String, @Query("tag_type") tag_type: String, @Query("symbol_type") symbol_type: String): Observable<DataWrapper<String>>

    /**
     * 获取关注老师列表
     */
    @GET("plannerIndexLive")
    fun getHomeAttentionList(@QueryMap map: Map<String, String>, @Query("lastIds") lastIds: String, @Query("p_uid") p_uid: String?): Observable<DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>>>

    /**
     * 获取广告
     * @param cid 城市id  是 cid ，是 p_uid （新增参数）
     */
    @GET("clientUserIndex")
    fun clientUserIndex(@QueryMap map: Map<String, String>, @Query("cid")
    p_uid: String): Observable<DataWrapper<UserAdvertisingModel>>

    /**
     * 首页消息红点
     */
    @GET("messageReplyNum")
    fun getHomeMsgData(@QueryMap map: Map<String, String>)
            : Observable<DataWrapper<HomeMsgReplyModel>>

    /**
     * 股市情报获取接口
     */
    @GET("stockInfoVDList")
    fun getStockDynamicList(@QueryMap map: Map<String, String>
                            , @Query("lastIds") lastIds: String
                            , @Query("Ei") eiCode: String,
                            @Query("pageSize") pageSize: String
    ): Observable<DataWrapper<PageDataWrapper<ArrayList<ReCommendModel>>>>

    /**
     * 热点话题列表接口
     */
    @GET("hotDynamicTopic")
    fun getHotTopicList(@QueryMap map: Map<String, String>
                        , @Query("page") lastIds: String
                        , @Query("num") pageSize: String = "10"
    ): Observable<DataWrapper<PageDataWrapper<ArrayList<HotTopicModel>>>>

    /**
     * 话题动态列表接口
     */
    @GET("plannerAttentionData")
    fun getNewsAttentionList(@QueryMap map: Map<String, String>
    ): Observable<DataWrapper<NewsAttModel>>

    /**
     * 获取关注和视角页开关状态
     */
    @GET("setting")
    fun getFortuneCircleOrViewSetting(@QueryMap maps: Map<String, String>): Observable<DataWrapper<JSONObject>>

    /**
     * 获取老师课程列表
     */
    @GET("plannerCourse")
    fun getPlannerCourse(@QueryMap map: Map<String, String>
                         , @Query("planner_id") planner_id: String?
                         , @Query("page") page: String?
                         , @Query("num") num: String? = "20"
    ): Observable<DataWrapper<JSONObject>>

    /**
     * 转移课程
     */
    @GET("courseExchange")
    fun exchangeCourse(@QueryMap map: Map<String, String>
                       , @Query("course_id") id: String
    ): Observable<DataWrapper<String>>

    /**
     * 转移福利
     */
    @GET("welfareRecord")
    fun exchangeWelfare(@QueryMap map: Map<String, String>
                        , @Query("gift_id") id: String
    ): Observable<DataWrapper<String>>

    /**
     * 获取用户瑛币
     */
    @GET("userBalance")
    fun getYingCoins(@QueryMap map: Map<String, String>
    ): Observable<DataWrapper<JSONObject>>

    /**
     * 获取福利详情
     */
    @GET("myBenefits")
    fun getMyWelfareList(@QueryMap map: Map<String, String>
    ): Observable<DataWrapper<List<WelfareModel>>>

    /**
     * 获取消息发现悬浮条
     */
    @GET("dynamicNews")
    fun getHomeDiscoverTopLin(@QueryMap map: Map<String, String>
                              , @Query("id") id: String
                              , @Query("order") order: String
                              , @Query("page_size") page_size: String
    ): Observable<DataWrapper<List<DiscoverTopLinModel.DataBean>>>

    /**
     * 热门风口列表
     */
    @GET("tuyereHotList")
    fun getTuyereHotList(@Query("source") p_uid: String
                         , @QueryMap maps: Map<String, String>
    ): Observable<DataWrapper<List<QuotationHotTuyereModel>>>

    /**
     * 首页是否开始直播
     */
    @GET("liveSetting")
    fun getHomeLiveSetting(@QueryMap map: Map<String, String>
    ): Observable<DataWrapper<HomeLiveSettingModel>>

    /**
     * 宝石矿场页面
     *
     * @param tagId          投资观点二级页面传递的标签id
     * @param page 页
     * @param maxId 条数
     */
    @GET("speed/hypertext")
     fun getBigshotDynamicData(
        @Query("hypertext_tag_id") tagId: String? = "",
        @Query("hypertext_page") page: Int? = 0,
        @Query("hypertext_num") maxId: Int? = 10,
       @QueryMap map: Map<String, String>
    ): Observable<DataWrapper<LcsHomeBigShotModel>>

    /**
     * 首页专栏作家
     */
    @FormUrlEncoded
    @POST("speed/columnAuthor")
     fun getColumnAuthor(@FieldMap fields: Map<String, String>): Observable<DataWrapper<ColumnAuthorModel>>

    /**
     * 专栏作家
     * @param id 作家id
     * @param column 专栏id
     * @param last_value  上一页最后一个标签
     * @param page_size 每页条数
     */
    @FormUrlEncoded
    @POST("speed/authorInfo")
    fun getInvertConsultPageData(
        @Field("author_id") id: String?,
        @Field("column") column: String?,
        @Field("last_value") last_value: String?,
        @Field("page_size") page_size: String?,
        @FieldMap fields: Map<String, String>
    ): Observable<DataWrapper<InvertConsultCollectionModel>>

    /**
     * 电台
     * @param last_value  上一页最后一个标签
     * @param page_size 每页条数
     */
    @FormUrlEncoded
    @POST("speed/radio")
    fun getRadioList(
        @Field("last_value") last_value: String?,
        @Field("page_size") page_size: String?,
        @FieldMap fields: Map<String, String>
    ): Observable<DataWrapper<InvertConsultCollectionModel>>

    /**
     * 首页发现入口
     */
     @GET("speed/getStockNews")
    fun getStockArguments(@QueryMap map: Map<String, String>, @Query("symbol") symbol: String, @Query("last_id")
    lastId: String
    ): Observable<DataWrapper<ReCommendNewModel>>

    /**
     * 邀请注册
     */
    @GET("invitation")
    fun shareInvitation(@QueryMap map: Map<String, String>, @Query("source") source: String?)
            : Observable<DataWrapper<JSONObject>>

    /**
     * 分享记录
     */
    @GET("share")
    fun shareRecord(@QueryMap map: Map<String, String>, @Query("type") type: String?)
            : Observable<DataWrapper<JSONObject>>

    /**
     * Requests the optional-stock configuration; type falls back to "optional" when a Kotlin
     * caller omits it. The default exists only on the Kotlin side, so Java callers must pass type
     * explicitly. The body is typed as DataWrapper<String>, so the configuration arrives as raw
     * text and the caller is responsible for parsing it.
     */
    @GET("optionalConfig")
    fun getStorkList(@QueryMap map: Map<String, String>
                     ,@Query("type") type: String = "optional"
    ): Observable<DataWrapper<String>>

    /**
     * 预约直播
     */
    @GET("orderLive")
    fun subscribeLive(@QueryMap map: Map<String, String>, @Query("notice_id") notice_id: String,
                      @Query("type") type: String): Observable<DataWrapper<JSONObject>>

    /**
     * 获取直播列表
     */
    @GET("videoLive")
    fun getDiscoverPagerList(@QueryMap map: Map<String, String>
                           , @Query("group_id") group_id: String
                           , @Query("page") page: String
                           , @Query("num") num: String = "10"
    ): Observable<DataWrapper<DiscPagerFeedListResult>>

    /**
     * 获取直播老师榜单
     */
    @GET("videoLive")
    fun getDiscoverPagerListPlanner(@QueryMap map: Map<String, String>
                                  , @Query("group_id") group_id: String
                                  , @Query("page") page: String
                                  , @Query("num") num: String = "10"
    ): Observable<DataWrapper<DiscPagerPlannerListResult>>

    /**
     * 获取直播个股列表
     */
    @GET("videoLive")
    fun getDiscoverPagerListStocks(@QueryMap map: Map<String, String>
                                 , @Query("group_id") group_id: String
                                 , @Query("page") page: String
                                 , @Query("num") num: String = "10"
    ): Observable<DataWrapper<DiscPagerStockListResult>>

    /**
     * 读取动态的浏览与点赞状态接口
     * @param type    动态类型
     * @param relation_id    相关动态的id
     * @return
     */
    @GET("readRecord")
    fun readRecord(@QueryMap map: Map<String, String>
                   , @Query("type") type: String
                   , @Query("sub_type") sub_type: String
                   , @Query("relation_id") relation_id: String
    ): Observable<DataWrapper<String>>

    /**
     * 获取实时热度接口
     * @param type   1 点赞发现老师     2 点赞用户     3 点赞老师
     * @param extra_id  用户id 老师id
     */
    @GET("realTimeCount")
    fun report(@QueryMap map: Map<String, String>, @Query("type") type: String?
               , @Query("extra_id") extra_id: String?
               , @Query("p_uid") pid: String?
    ): Observable<DataWrapper<JSONObject>>



    //---------------------------------------------------------------------------------

    //通用版

    /*发现页面*/

    @GET("tagRelationData")
    fun getTagSecondPageData(@QueryMap map: Map<String, String>
                             , @Query("type") type: String
                             , @Query("relation_id") relation_id: String
                             , @Query("last_id") last_id: String?
    ): Observable<DataWrapper<ReCommendNewModel>>

    //分组大图
    @GET("homePage")
    fun getNewHomeReCommendList(@QueryMap map: Map<String, String>
                                , @Query("last_ids") lastIds: String, @Query("bin_type") binType: String
                                , @Query("version") version: String
    ): Observable<DataWrapper<ReCommendNewModel>>

}
