/*
 * Declares the Retrofit endpoints of the course plugin. Each method returns an RxJava Observable
 * of a reply wrapper, mostly DataWrapper; getCourseChannelPage uses NDataWrapper. Every method
 * ends with a @QueryMap options map whose entries go into the query string after the named @Query
 * values. The GET methods put all their parameters in the URL. The @FormUrlEncoded @POST methods
 * send their @Field values as a form body, while options still go in the query string. Some paths
 * are shared by more than one method with different parameters: courseStatistics (course_id or
 * class_id), courseDetail (with or without group_banner) and orderLive.
 */
package sina.com.cn.courseplugin.api

import com.pelrezo.framework.network.DataWrapper

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

import sina.com.cn.courseplugin.channnel.model.NChannelCourse
import sina.com.cn.courseplugin.channnel.model.NCourseModel
import sina.com.cn.courseplugin.channnel.model.NCourseSubscribe
import sina.com.cn.courseplugin.channnel.model.NDataWrapper
import sina.com.cn.courseplugin.model.CommentModel
import sina.com.cn.courseplugin.model.CourseBean
import sina.com.cn.courseplugin.model.CourseDetailModel
import sina.com.cn.courseplugin.model.CourseModel
import sina.com.cn.courseplugin.model.CourseTagModel
import sina.com.cn.courseplugin.model.FortuneOrderModel
import sina.com.cn.courseplugin.model.FreeCourseModel
import sina.com.cn.courseplugin.model.FurtuneCircleDetailMarketModel
import sina.com.cn.courseplugin.model.FurtuneCircleItemModel
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel
import sina.com.cn.courseplugin.model.IMMsgModel
import sina.com.cn.courseplugin.model.InfinityModel
import sina.com.cn.courseplugin.model.LcsMyCourseNewModel
import sina.com.cn.courseplugin.model.Lcs_CertModel
import sina.com.cn.courseplugin.model.LiveSubscribedRspModel
import sina.com.cn.courseplugin.model.MVideoLive
import sina.com.cn.courseplugin.model.MyFurtuneCircleModel
import sina.com.cn.courseplugin.model.PageListWrapper
import sina.com.cn.courseplugin.model.RespCourseLiveHall
import sina.com.cn.courseplugin.model.RespCourseLiveItemModel
import sina.com.cn.courseplugin.model.ShareModel
import sina.com.cn.courseplugin.model.VideoModel

interface CourseUrlApi {
    /**
     * 我的课程
     */
    @GET("myCourse")
    fun getCourses(@Query("page") page: String,
                   @Query("num") num: String,
                   @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<CourseBean>>
    /**
     * 获取课程主页
     */
    @GET("CourseIndex")
    fun getCourseIndex(@Query("type") type: String,//  类型：1直播 2 视频 3专辑
                       @Query("tag") tag: String,// 标签id
                       @Query("page") page: String,// 当前页 （默认1）
                       @Query("num") num: String,// 每页返回数量（默认20）
                       @Query("price") price: String,// 价格：0全部 1免费 2付费（默认0）
                       @Query("status") status: String,// 热度 0 最新1  最热 2 全部 （默认0）
                       @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<CourseModel>>

    /**
     * 推荐课程频道页
     */
    @GET("recommendCourse")
    fun getCourseChannelPage(@QueryMap options: MutableMap<String, String>): Observable<NDataWrapper<NChannelCourse>>
    /**
     * 获取标签
     */
    @GET("getTag")
    fun getTag(@Query("type") type: String,//  1 代表直播 2代表视频 ，默认为1
               @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<MutableList<CourseTagModel>>>

    /**
     * 消息未读信息
     */
    @GET("getUnreadNum")
    fun getMsgIndex(@Query("debug") debug: String,// 是否debug阶段 0否1是
                    @Query("phone") phone: String,// 手机号
                    @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<IMMsgModel>>
    /**
     * 收藏或者取消收藏
     */
    @GET("attentionPlanner")
    fun addOrDelCommend(@Query("opt") opt: String, //操作：1添加 -1 删除
                        @Query("p_uids") p_uids: String, //uid
                        @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<String>>

    /**
     *添加课程到学习的课程列表
     */
    @GET("CourseAddStudy")
    fun addStudyCourse(@Query("course_id") course_id: String , //课程id
                       @Query("class_id") class_id: String, //课时id
                       @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<String>>

    /**
     *调用记录课程观看进度接口
     */
    @GET("courseRecord")
    fun startCourseRecord(@Query("read_time") read_time: String , //当前观看到第几秒
                          @Query("course_id") course_id: String , //课程id
                          @Query("class_id") class_id: String ,//课时id
                          @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<String>>

    /**
     * 统计接口
     */
    @GET("courseStatistics")
    fun courseStatistics(@Query("course_id") course_id: String , //课程id
                         @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<String>>

    /**
     * 统计接口
     */
    @GET("courseStatistics")
    fun courseStatisticsNotCourse(@Query("class_id") class_id: String , //课时id
                         @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<String>>
    /**
     * 获取当前用户我的课程
     */
    @GET("newMyCoursePkg")
    fun myCoursePkg(@Query("flag") flag: String,
                         @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<LcsMyCourseNewModel>>

    /**
     * 课程详情
     */
    @GET("courseDetail")
    fun ReqCourseDetail(@Query("course_id") course_id: String,
                         @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<CourseDetailModel>>

    /**
     * * 课程详情
     */
    @GET("courseDetail")
    fun ReqGroupBanner(@Query("course_id") course_id: String,
                        @Query("group_banner") type: String,
                        @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<CourseDetailModel>>

    /**
     * * 课程详情
     */
    @GET("fortuneCourseDetail")
    fun ReqFortuneCourseDetail(@Query("course_id") course_id: String,
                                 @Query("type") type: String,
                               @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<CourseDetailModel>>

    /**
     * 免费课程列表
     */
    @GET("freeCourse")
    fun ReqFreeCourse(@Query("relation_id") relation_id: String,
                       @Query("is_zero_buy") is_zero_buy: String,
                      @Query("type") type: String,//1.用券购买时候去选券界面，2.预览时候去选券界面 3.课程详情界面点击优惠券
                       @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<FreeCourseModel>>

    /**
     * 获取课程分享剩余次数
     */
    @GET("courseShareLeft")
    fun getCourseShareLast(@Query("course_id") course_id : String,
                           @Query("class_id") class_id : String,
                           @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<ShareModel>>

    /**
     * 分享成功
     */
    @GET("courseShareSuccess")
    fun CourseShareSuccess(@Query("course_id") course_id : String,
                           @Query("class_id") class_id : String,
                           @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<ShareModel>>
    /**
     * video参数获取
     */
    @GET("video.php")
    fun getVideoUrl(@Query("type") type : String,
                    @Query("videoId") videoId : String,
                    @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<VideoModel>>

    /**
     * isCert否  认证判断
     */
    @GET("isCert")
    fun isCert(@QueryMap options: MutableMap<String, String>): Observable<DataWrapper<Lcs_CertModel>>

    /**
     * 获取视频和直播列表
     */
    @GET("videoLiveList")
    fun getVideoLiveList(@Query("type") type : String,//1:直播广场 2:视频学习 3:直播回放
                         @Query("group_id") group_id : String,
                         @Query("page") page : String,
                         @Query("num") num : String,
                         @Query("recommend_last_id") recommend_last_id : String,
                         @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<MVideoLive>>

    /**
     * 添加评论
     */
    @GET("saveCourseComment")
    fun addComment(@Query("comment") comment: String,
                   @Query("course_id") course_id: String,
                   @Query("star") star: String,
                   @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<String>>
    /**
     * 评论列表
     */
    @GET("CourseComment")
    fun getBalaCommentList(@Query("num") num : String, // 评论数量 默认10
                           @Query("course_id") course_id : String,
                           @Query("page") page : String,
                           @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<CommentModel>>
    /**
     * 评论下载
     */
    @GET("CourseDetail")
    fun getViewDetailCommentInfinity(@Query("course_id") course_id : String,
                                     @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<InfinityModel>>

    /**
     * 预告列表
     */
    @GET("advanceNotice")
    fun getAdvanceNoticeList(@Query("page") page : String,
                             @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<PageListWrapper<RespCourseLiveItemModel>>>

    /**
     * 预定或取消预定
     */
    @GET("orderLive")
    fun getLiveOrder(@Query("notice_id") notice_id : String,
                     @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<Any>>
    /**
     * 直播大厅
     */
    @GET("liveHall")
    fun getLiveHall(@QueryMap options: MutableMap<String, String>): Observable<DataWrapper<RespCourseLiveHall>>

    /**
     * Uses the same orderLive path as getLiveOrder but also sends a type value. Its reply is
     * parsed into LiveSubscribedRspModel, while getLiveOrder leaves the data as Any. Pick the
     * method by which reply shape the caller needs to read.
     */
    @GET("orderLive")
    fun cancleLiveOrder(@Query("notice_id") notice_id: String,
                        @Query("type") type: String,
                        @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<LiveSubscribedRspModel>>
    /**
     * get课程列表
     */
    @GET("groupCourse")
    fun getCourseList(@Query("group_id") group_id: String,
                        @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<MutableList<NCourseModel>>>

    /**
     * 课程订购列表
     */
    @GET("courseMake")
    fun getCourseSubscribedData(@QueryMap options: MutableMap<String, String>): Observable<DataWrapper<List<NCourseSubscribe>>>

    /**
     * 加入有财圈
     */
    @GET("joinFortuneCircle")
    fun joinFortuneCircle(@Query("fortune_circle_id") fortune_circle_id: String,
                          @Query("buy_type") buy_type: String,
                          @Query("is_renew") is_renew: Int,
                        @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<Any>>


    /**
     * get我的有财圈
     */
    @POST("fortuneCircleMine")
    fun getFortuneCircleMine(@QueryMap options: MutableMap<String, String>): Observable<DataWrapper<MutableList<MyFurtuneCircleModel>>>



    /**
     * get有财圈订单详情
     */
    @GET("fortuneCircleOrderDetail")
    fun getCircleOrderDetail(@Query("fortune_circle_id") fortune_circle_id: String,
                          @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<FortuneOrderModel>>

    /**
     * get有财圈详情 分组
     */
    @FormUrlEncoded
    @POST("fortuneCircleGroupDetail")
    fun getFurtuneCircleGroupDetail(
            @Field("group_id") group_id: String?,
            @Field("last_c_time") last_c_time: String?,
            @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<FurtuneCircleItemModel>>


    /**
     * get有财圈详情 普通
     */
    @FormUrlEncoded
    @POST("fortuneCircleDetail")
    fun getFurtuneCircleDetail(
            @Field("circle_id") circle_id: String,
            @Field("cur_page") cur_page: Int,
            @Field("page_size") page_size: Int,
            @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<FurtuneCirlceDetailModel>>

    /**
     * get下一页数据
     */
    @FormUrlEncoded
    @POST("getMoreFortuneCircleCourseList")
    fun getMoreFortuneCircleCourseList(
            @Field("circle_id") circle_id: String?,
            @Field("last_c_time") last_c_time: String?,
            @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<FurtuneCirlceDetailModel>>

    /**
     * get下一页数据
     */
    @FormUrlEncoded
    @POST("getMoreFortuneCircleDynamicList")
    fun getMoreFortuneCircleDynamicList(
            @Field("circle_id") circle_id: String?,
            @Field("last_p_time") last_p_time: String?,
            @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<FurtuneCirlceDetailModel>>

    /**
     * 有财圈动态点赞
     */
    @FormUrlEncoded
    @POST("fortuneCircleDynamicPraise")
    fun furtuneCircleDynamicPraise(
            @Field("dynamic_id") dynamic_id: String?,
            @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<Any>>

    /**
     * getcircle广场url
     */
    @GET("circleMarket")
    fun getCircleMarketUrl(@Query("fortune_circle_id") fortune_circle_id: String,
                             @QueryMap options: MutableMap<String, String>): Observable<DataWrapper<FurtuneCircleDetailMarketModel>>

}
