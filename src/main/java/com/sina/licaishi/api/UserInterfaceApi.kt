package com.sina.licaishi.api

import com.alibaba.fastjson.JSONObject
import com.google.gson.JsonObject
import com.sina.licaishi.business.aidiagnosisstock.AILandingPageModel
import com.sina.licaishi.business.dynamicdetail.DynamicDetailLauchModel
import com.sina.licaishi.model.AddScoreModel
import com.sina.licaishi.model.AdvertModel
import com.sina.licaishi.model.BrokerModel
import com.sina.licaishi.model.BrokerPageModel
import com.sina.licaishi.model.CourseOrderModel
import com.sina.licaishi.model.CourseOrderStatus
import com.sina.licaishi.model.HonorGuestModel
import com.sina.licaishi.model.IsMyBrokerModel
import com.sina.licaishi.model.KnowledgePointModel
import com.sina.licaishi.model.LiveSubscribedRspModel
import com.sina.licaishi.model.LoginModel
import com.sina.licaishi.model.LoginModel2
import com.sina.licaishi.model.MFinanceGirlModel
import com.sina.licaishi.model.MFinanceGirlMsgBaseModel
import com.sina.licaishi.model.MRandomUserNameModel
import com.sina.licaishi.model.MSaveUserInfoModel
import com.sina.licaishi.model.MsgReplyModel
import com.sina.licaishi.model.OrderModel
import com.sina.licaishi.model.PhoneToken
import com.sina.licaishi.model.RiskAssessWrapperModel
import com.sina.licaishi.model.SevenTwentyfourModel
import com.sina.licaishi.model.TrendForceastModel
import com.sina.licaishi.model.VMMsgModel
import com.sina.licaishi.model.VMMyBrokerModel
import com.sina.licaishi.model.kotlin.BigLiveHistoryModel
import com.sina.licaishi.model.kotlin.BigLiveModel
import com.sina.licaishi.model.kotlin.NUserAttribute
import com.sina.licaishi.model.kotlin.ProgramGroupModel
import com.sina.licaishicircle.model.AlivcWelfarmDataModel
import com.sina.licaishicircle.model.UserAdvertisingModel
import com.sina.licaishilibrary.model.EvaluateItemDetailDataModel
import com.sina.licaishilibrary.model.LcsNewPageModel
import com.sina.licaishilibrary.model.PlannerInfoModel
import com.sina.licaishilibrary.model.RiskAssessResultModel
import com.sina.licaishilibrary.model.VMLUserModel
import com.sina.licaishilibrary.model.VMViewMode
import com.pelrezo.framework.network.DataWrapper
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Every endpoint path here has no leading slash, so Retrofit resolves it against the base URL's
 * path rather than the host root. Moving to an absolute path would change the final URL. The
 * params map on each method carries the parameters shared by all calls. Retrofit adds its entries
 * to the query string alongside the named Query values and does not merge duplicate keys. Each
 * result type is parsed from the response body inside DataWrapper, so a server reply that does not
 * match T fails at conversion time, not at the call site.
 */
interface UserInterfaceApi {
    /**
     * did is non-null, so it is always sent. If params also holds a "did" entry, both copies reach
     * the URL, because Retrofit appends QueryMap entries and Query values independently. The
     * HashMap must not hold null values: Retrofit rejects a QueryMap with a null key or value when
     * the request is built.
     */
    @GET("dynamicDetail")
    fun dynamicDetail(@QueryMap params: HashMap<String, String>, @Query("did") did: String): Observable<DataWrapper<DynamicDetailLauchModel>>

    /**
     * 7*24详情页数据
     *
     * @param params
     * @param id
     * @return
     */
    @GET("dynamicNewsInfo")
    fun get_7_24_detail(@QueryMap params: HashMap<String, String>, @Query("id") id: String): Observable<DataWrapper<SevenTwentyfourModel>>

    /**
     * 是否点赞接口
     *
     * @param params
     * @param did
     * @return
     */
    @GET("dynamicPraise")
    fun dynamicPraise(@Query("did") did: String?, @QueryMap params: Map<String, String>): Observable<DataWrapper<Any>>


    /**
     * 推荐权重
     *
     * @return
     */
    @GET("homePage")
    fun newsList(@QueryMap params: HashMap<String, String>, @Query("bin_type") bin_type: String, @Query("page") page: String, @Query("num") num: String, @Query("version") version: String): Observable<DataWrapper<com.sina.licaishi_library.model.ReCommendNewModel>>


    /**
     * 预约参训->用于大家说里面的参训+参加直播页面的参训
     *
     * @param params
     * @param type
     * @param notice_id
     * @return
     */
    @GET("orderLive")
    fun subscribeLive(@QueryMap params: HashMap<String, String>, @Query("notice_id") notice_id: String, @Query("type") type: String): Observable<DataWrapper<LiveSubscribedRspModel>>


    /**
     * 广告页 接口
     *
     * @param params
     * @return
     */
    @GET("startUpAds")
    fun getAdvertising(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<AdvertModel>>

    /**
     * 设备实时计数接口
     *
     * @param params
     * @param type
     * @param extra_id
     * @param p_uid
     * @return
     */
    @GET("realTimeCount")
    fun realTimeCount(@QueryMap params: HashMap<String, String>, @Query("type") type: String, @Query("extra_id") extra_id: String,
                      @Query("p_uid") p_uid: String, @Query("is_online") is_online: String,
                      @Query("deviceid") deviceid: String, @Query("source") source: String, @Query("is_small_window") is_small_window: String): Observable<DataWrapper<String>>

    /**
     * 用于push的实时计数统计
     *
     * @param params
     * @param type
     * @param extra_id
     * @param p_uid
     * @return
     */
    @GET("realTimeCount")
    fun dynamicReport(@QueryMap params: HashMap<String, String>, @Query("type") type: String, @Query("extra_id") extra_id: String, @Query("p_uid") p_uid: String): Observable<DataWrapper<String>>

    /**
     * Sends nothing beyond the shared params, so every call with the same map produces the same
     * request URL. Any variation in the returned name comes from the server.
     */
    @GET("randomUserName")
    fun getRandomUserName(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<MRandomUserNameModel>>


    /**
     * 保存用户基本信息
     *
     * @param params
     * @param grp
     * @param name
     * @param gender
     * @return
     */
    @GET("saveUserInfo")
    fun saveUserInfo(@QueryMap params: HashMap<String, String>, @Query("grp") grp: String?, @Query("name") name: String?, @Query("gender") gender: String?): Observable<DataWrapper<MSaveUserInfoModel>>


    /**
     * 理财女孩页面数据接口
     *
     * @return
     */
    @GET("noticeList")
    fun getFinanceGirlPageData(@QueryMap params: HashMap<String, String>, @Query("page") page: String?, @Query("page_num") pageNum: String?, @Query("type") type: String?): Observable<DataWrapper<MFinanceGirlModel>>

    /**
     * 消息列表详情页数据接口
     *
     * @return
     */
    @GET("messageList")
    fun getFinanceGirlMsgData(@Query("page") page: Int = 0): Observable<DataWrapper<List<MFinanceGirlMsgBaseModel>>>


    /**
     * 更新消息状态接口
     *
     * @return
     */
    @GET("messageReadComment")
    fun updateMsgStatus(@QueryMap params: HashMap<String, String>, @Query("id") id: String?, @Query("type") type: String?): Observable<DataWrapper<String>>

    /**
     * 收益接口
     *
     * @param params
     * @param type
     * @param num
     * @return
     */
    @GET("myView")
    fun getMyView(@QueryMap params: HashMap<String, String>, @Query("type") type: String?, @Query("num") num: String?): Observable<DataWrapper<VMViewMode>>


    /**
     * 重新定义收益接口
     *
     * @param params
     * @param type
     * @param page
     * @param reference_time
     * @param num
     * @return
     */
    @GET("myView")
    fun getUserView(@QueryMap params: HashMap<String, String>, @Query("type") type: String?, @Query("page") page: String?, @Query("reference_time") reference_time: String?, @Query("num") num: String? = "15"): Observable<DataWrapper<VMViewMode>>

    /**
     * 解锁收益
     *
     * @param params
     * @param max_time
     * @param reference_time
     * @param page
     * @param num
     * @return
     */
    @GET("myViewUnlocked")
    fun getUserViewUnlocked(@QueryMap params: HashMap<String, String>, @Query("max_time") max_time: String?, @Query("reference_time") reference_time: String?,
                            @Query("page") page: String?, @Query("num") num: String? = "15"): Observable<DataWrapper<VMViewMode>>

    /**
     * 获取我的经纪人列表
     *
     * @param params
     * @return
     */
    @GET("myBrokerList")
    fun getMyBrokerList(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<VMMyBrokerModel>>


    /**
     * 获取经纪人列表数据接口
     *
     * @param params
     * @param page
     * @param broker_type
     * @param func_type
     * @return
     */
    @GET("brokerNewList")
    fun getBrokerList(@QueryMap params: HashMap<String, String>, @Query("page") page: String?, @Query("broker_type") broker_type: String?, @Query("func_type") func_type: String?): Observable<DataWrapper<BrokerPageModel>>


    /**
     * 大家说
     *
     * @param params
     * @param p_uid
     * @return
     */
    @GET("newInfoCircle")
    fun getLcsInfo(@Query("planner_id") p_uid: String, @Query("circle_id") circle_id: String, @QueryMap params: Map<String, String>): Observable<DataWrapper<LcsNewPageModel>>

    /**
     * 大家说
     *
     * @param params
     * @param pUid
     * @return
     */
    @GET("circleChoice")
    fun getLcsCircleDetail(@QueryMap params: HashMap<String, String>, @Query("p_uid") pUid: String): Observable<DataWrapper<List<AlivcWelfarmDataModel>>>

    /**
     * 大家说界面 分享
     *
     * @param params
     * @param p_uid
     * @return
     */
    @GET("liveShareText")
    fun getShareInfo(@Query("planner_id") p_uid: String?, @QueryMap params: Map<String, String>): Observable<DataWrapper<JSONObject>>

    /**
     * The body is parsed as a list of VMMsgModel wrapped in DataWrapper. A reply whose payload is
     * an object rather than an array cannot be converted into this type.
     */
    @GET("messageIndexSort")
    fun getMsgIndex(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<List<VMMsgModel>>>


    /**
     * 点击消息回复列表
     *
     * @param params
     * @return
     */
    @GET("messageReplyList")
    fun getMsgReplyList(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<MsgReplyModel>>

    /**
     * 获取用户属性
     *
     * @param params
     * @return
     */
    @GET("userAttribute")
    fun getUserAttribute(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<NUserAttribute>>

    /**
     * 切换消息通知开关
     *
     * @param params
     * @param type
     * @param oper
     * @return
     */
    @GET("messageSwitch")
    fun switchMsgNotification(@QueryMap params: HashMap<String, String>, @Query("type") type: String?, @Query("oper") oper: String?): Observable<DataWrapper<String>>

    /**
     * 更新所有消息接口
     *
     * @param params
     * @param is_read
     * @param type
     * @return
     */
    @GET("updateAllMessageStatus")
    fun updateAllMsgStatus(@QueryMap params: HashMap<String, String>, @Query("is_read") is_read: String?, @Query("type") type: String?): Observable<DataWrapper<String>>

    /**
     * 经济人
     *
     * @param params
     * @param broker_u_id
     * @return
     */
    @GET("myBrokerInfo")
    fun getNewMyBrokerStatus(@QueryMap params: HashMap<String, String>, @Query("broker_u_id") broker_u_id: String?): Observable<DataWrapper<BrokerModel>>

    /**
     * 更新经纪人状态
     *
     * @param params
     * @param type
     * @param broker_id
     * @return
     */
    @FormUrlEncoded
    @POST("brokerUserSave")
    fun updateMyBrokerStatus(@QueryMap params: HashMap<String, String>, @Field("type") type: String?, @Field("broker_id") broker_id: String?): Observable<DataWrapper<String>>

    /**
     * 保存用户点击交易记录
     *
     * @param params
     * @param type
     * @param broker_id
     * @param click_time
     * @return
     */
    @FormUrlEncoded
    @POST("saveUserClickTrade")
    fun saveUserClickTrade(@QueryMap params: HashMap<String, String>, @Field("type") type: String?, @Field("broker_id") broker_id: String?, @Field("click_time") click_time: String?): Observable<DataWrapper<String>>


    /**
     * 弹窗上报
     *
     * @param params
     * @param type
     * @return
     */
    @GET("failHeadImg")
    fun reportWrongIsRead(@QueryMap params: HashMap<String, String>, @Query("type") type: String?): Observable<DataWrapper<String>>

    /**
     * 更新经纪人的加我失败日志
     *
     * @param params
     * @param answers
     * @param broker_uid
     * @return
     */
    @GET("brokerLoginHis")
    fun brokerLoginHis(@QueryMap params: HashMap<String, String>, @Query("answers") answers: String?, @Query("broker_uid") broker_uid: String?): Observable<DataWrapper<String>>

    /**
     * 获取用户是否已添加经纪人
     *
     * @param params
     * @param code   经纪人编码
     * @return
     */
    @GET("isMyBroker")
    fun isAddMyBroker(@QueryMap params: HashMap<String, String>, @Query("code") code: String?): Observable<DataWrapper<IsMyBrokerModel>>

    /**
     * 添加经纪人
     */
    @GET("brokerBindingDel")
    fun brokerBindingDel(@QueryMap params: HashMap<String, String>, @Query("id") id: String?): Observable<DataWrapper<IsMyBrokerModel>>


    /**
     * 理财师相关视频&消息
     *
     * @return
     */
    @GET("plannerDetail")
    fun plannerDetail(@QueryMap params: HashMap<String, String>, @Query("page") page: String?, @Query("info_trim") info_trim: String?, @Query("p_uid") p_uid: String?, @Query("cid") cid: String?): Observable<DataWrapper<com.sina.licaishi.model.PlannerRelationMsgModel>>

    /**
     * 关注/取消关注理财师
     *
     * @param params
     * @param p_uids
     * @param opt
     * @return
     */
    @GET("attentionPlanner")
    fun userPlanner(@QueryMap params: HashMap<String, String>, @Query("p_uids") p_uids: String?, @Query("opt") opt: String?): Observable<DataWrapper<String>>

    /**
     * 【理财师直播】-->属性 share 分享完成回调
     *
     * @param params
     * @param type   value: 0成功/失败都统计；1只统计成功；2只统计失败；3成功/失败都统计&不增加积分
     * @return
     */
    @GET("share")
    fun shareComplete(@QueryMap params: HashMap<String, String>, @Query("type") type: String): Observable<DataWrapper<com.sina.licaishi.model.kotlin.LiveShareModel>>

    /**
     * 【理财师直播】-->属性 planner_live_share
     *
     * @param params
     * @param planner_id
     * @return
     */
    @GET("plannerLiveShare")
    fun plannerLiveShare(@QueryMap params: HashMap<String, String>, @Query("planner_id") planner_id: String): Observable<DataWrapper<com.sina.licaishi.model.kotlin.LiveShareModel>>


    /**
     * 获取微信登陆
     *
     * @param params
     * @param code
     * @return
     */
    @GET("wxLogin")
    fun wechatLogin(@QueryMap params: HashMap<String, String>, @Query("code") code: String?): Observable<DataWrapper<LoginModel>>

    /**
     * 微博授权登录
     *
     * @param params
     * @param wb_token
     * @return
     */
    @GET("weiboLogin")
    fun weiboLogin(@QueryMap params: HashMap<String, String>, @Query("wb_token") wb_token: String?): Observable<DataWrapper<LoginModel>>


    /**
     * 微信登录～绑定手机号
     *
     * @param params
     * @param phone
     * @param code
     * @return
     */
    @GET("setPhonePwd")
    fun wxLoginBindPhone(@QueryMap params: HashMap<String, String>, @Query("phone") phone: String?, @Query("code") code: String?): Observable<DataWrapper<String>>

    /**
     * 华为登陆，无需绑定手机号
     *
     * @param params
     * @param openid
     * @param image
     * @param name
     * @return
     */
    @GET("huaweiUserLogin")
    fun huaweiLogin(@QueryMap params: HashMap<String, String>, @Query("openid") openid: String?, @Query("image") image: String?, @Query("name") name: String?): Observable<DataWrapper<LoginModel>>

    /**
     * 华为登录，需要绑定手机号
     *
     * @param params
     * @param phone
     * @param code
     * @return
     */
    @GET("dealHwUser")
    fun huaweiLoginBindPhone(@QueryMap params: HashMap<String, String>, @Query("phone") phone: String?, @Query("code") code: String?): Observable<DataWrapper<LoginModel>>


    /**
     * 理财知识点获取
     *
     * @param params
     * @param kp_id
     * @return
     */
    @GET("getKnowledgePoints")
    fun getKnowledgePoints(@QueryMap params: HashMap<String, String>, @Query("kp_id") kp_id: String?): Observable<DataWrapper<KnowledgePointModel>>

    /**
     * 理财知识点点赞，踩
     *
     * @param params
     * @param kp_id
     * @param type
     * @return
     */
    @GET("knowledgePointsPraise")
    fun praisePoint(@QueryMap params: HashMap<String, String>, @Query("kp_id") kp_id: String?, @Query("type") type: String?): Observable<DataWrapper<String>>

    /**
     * 阅读加积分
     *
     * @param params
     * @param type
     * @param type_text
     * @param sys_id
     * @return
     */
    @GET("addScore")
    fun readAddScore(@QueryMap params: HashMap<String, String>, @Query("type") type: String? = "100", @Query("type_text") type_text: String? = "\u6bcf\u65e5\u9605\u8bfb", @Query("sys_id") sys_id: String? = "2"): Observable<DataWrapper<AddScoreModel>>

    /**
     * 广告接口
     *
     * @param params
     * @param code
     * @return
     */
    @GET("speed/getAdByCode")
    fun getAdJByCode(@QueryMap params: Map<String, String>, @Query("code") code: String): Observable<DataWrapper<AdvertModel>>

    /**
     * 用户页广告
     *
     * @param params
     * @param cid
     * @return
     */
    @GET("clientUserIndex")
    fun userAdvertising(@QueryMap params: HashMap<String, String>, @Query("cid") cid: String): Observable<DataWrapper<UserAdvertisingModel>>

    /**
     * 获取会员评价接口
     *
     * @param params
     * @param gradeCmn_id
     * @return
     */
    @GET("gradeCommentDetail")
    fun getEvaluateItemDetail(@QueryMap params: HashMap<String, String>, @Query("u_type") u_type: String?, @Query("gradeCmn_id") gradeCmn_id: String?): Observable<DataWrapper<EvaluateItemDetailDataModel>>

    /**
     * 创建订单
     *
     * @param params
     * @param relation_id
     * @param pay_type
     * @param is_first_buy
     * @return
     */
    @GET("createOrder")
    fun createOrder(@QueryMap params: HashMap<String, String>, @Query("relation_id") relation_id: String?, @Query("pay_type") pay_type: String?, @Query("is_first_buy") is_first_buy: String?): Observable<DataWrapper<CourseOrderModel>>

    /**
     * 查询订单状态
     *
     * @param params
     * @param recharge_id
     * @return
     */
    @GET("selectOrder")
    fun queryOrderStatus(@QueryMap params: HashMap<String, String>, @Query("recharge_id") recharge_id: String?): Observable<DataWrapper<CourseOrderStatus>>

    /**
     * 获取风测问卷
     *
     * @param params
     * @return
     */
    @GET("questionnaire")
    fun getQuestionnaire(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<RiskAssessWrapperModel>>

    /**
     * 提交问卷答案获取结果
     *
     * @param params
     * @param answers
     * @return
     */
    @FormUrlEncoded
    @POST("submitQuestionnaire")
    fun submitQuestionnaire(@QueryMap params: HashMap<String, String>, @Field("answers") answers: String?): Observable<DataWrapper<RiskAssessResultModel>>

    /**
     * 华为支付回调
     *
     * @param order_no     订单号
     * @param product_id   商品id
     * @param key          商品key
     * @return
     */
    @FormUrlEncoded
    @POST("hwPayNotify")
    fun notifyHmsPay(@QueryMap params: HashMap<String, String>,
                           @Field("order_no") order_no: String?, @Field("hw_pay_token") hw_pay_token: String?,
                           @Field("trans_id") trans_id: String?, @Field("product_id") product_id: String?,
                           @Field("key") key: String?): Observable<DataWrapper<JSONObject>>

    /**
     * 订单接口
     *
     * @param params
     * @param order_no
     * @return
     */
    @GET("ordersInfo")
    fun getOrderInfo(@QueryMap params: HashMap<String, String>, @Query("order_no") order_no: String?, @Query("cid") cid: String?): Observable<DataWrapper<OrderModel>>

    /**
     * 轻听
     *
     * @param params
     * @return
     */
    @GET("bigLiveIndex")
    fun getBigLiveDetail(@QueryMap params: HashMap<String, String>, @Query("p_uid") p_uid: String?): Observable<DataWrapper<BigLiveModel>>

    /**
     * 轻听历史直播 首页加载更多
     *
     * @param params
     * @return
     */
    @GET("bigLiveHistory")
    fun getBigLiveHistory(@QueryMap params: HashMap<String, String>, @Query("column_id") column_id: String?, @Query("num") num: String?, @Query("page") page: String?): Observable<DataWrapper<BigLiveHistoryModel>>


    /**
     * 轻听嘉宾
     *
     * @param params
     * @return
     */
    @GET("bigLiveGuest")
    fun getBigLiveGuests(@QueryMap params: HashMap<String, String>, @Query("video_id") video_id: String?): Observable<DataWrapper<List<HonorGuestModel>>>


    /**
     * 轻听-课程列表
     *
     * @param params
     * @return
     */
    @GET("bigLiveAct")
    fun getBigLiveAct(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<List<ProgramGroupModel>>>

    /**
     * 单只股票精准诊断，包括提价诊断，小幅诊断，大幅诊断，vip诊断，关注提示等
     *
     * @param symbol eg sh000001
     */
    @GET("stockDiagnosis")
    fun aiLandingPage(@QueryMap params: HashMap<String, String>, @Query("symbol") symbol: String): Observable<DataWrapper<AILandingPageModel>>

    /**
     * 获取公共行情图片
     */
    @GET("stockImg")
    fun stockImg(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<List<String>>>

    /**
     * Takes only the shared params; nothing here narrows the request to a symbol. The payload must
     * be an array to parse into the list of TrendForceastModel.
     */
    @GET("stockPerspective")
    fun stockPerspective(@QueryMap params: HashMap<String, String>): Observable<DataWrapper<List<TrendForceastModel>>>

    /**
     * planner_id is nullable. When it is null, Retrofit drops the query key entirely, and the
     * server sees only the shared params with no planner_id at all.
     */
    @GET("plannerCustomTab")
    fun getTabImgList(@QueryMap params: HashMap<String, String>, @Query("planner_id") planner_id: String?): Observable<DataWrapper<PlannerInfoModel.NCustomerTabLabelModel>>

    /**
     * Unlike getTabImgList above, planner_id here is non-null, so the request always carries it.
     * Both calls key on the same planner_id query name, which keeps the tab list and this cache
     * refresh addressing the same planner.
     */
    @GET("updatePlannerTabCache")
    fun lcsUpdateCache(@QueryMap params: HashMap<String, String>, @Query("planner_id") planner_id: String): Observable<DataWrapper<String>>

    /**
     * A null phone is omitted from the query, so checkTel then receives no phone key at all. Any
     * format checks on the number are left to the caller or the server; nothing here validates it.
     */
    @GET("checkTel")
    fun checkTel(@QueryMap params: HashMap<String, String>, @Query("phone") phone: String?): Observable<DataWrapper<String>>

    /**
     * This and sendcode below issue the same GET on the same path with the same parameters, so
     * they are interchangeable on the wire. Neither sends a type. sendIdentifyCode posts to the
     * same path with phone and type as form fields instead, and the server may treat that request
     * differently from these GETs.
     */
    @GET("sendcode")
    fun getValidCode(@QueryMap params: HashMap<String, String>, @Query("phone") phone: String?): Observable<DataWrapper<String>>

    /**
     * Identical to getValidCode in path, method and parameters. Any change to what the server
     * expects from a GET to sendcode has to be mirrored in both declarations, or callers of the
     * two will drift apart.
     */
    @GET("sendcode")
    fun sendcode(@QueryMap params: HashMap<String, String>, @Query("phone") phone: String?): Observable<DataWrapper<String>>

    /**
     * The Kotlin parameter is named code but goes out under the query key sms_code. Rename the key
     * only together with the server. savePhone below hits the same path without sms_code; both
     * parse the reply as a JSONObject.
     */
    @GET("savePhone")
    fun toValidateCode(@QueryMap params: HashMap<String, String>, @Query("sms_code") code: String, @Query("phone") phone: String?): Observable<DataWrapper<JSONObject>>


    /**
     * 绑定手机号
     * @param params
     * @param phone
     * @return
     */
    @GET("savePhone")
    fun savePhone(@QueryMap params: HashMap<String, String>, @Query("phone") phone: String?): Observable<DataWrapper<JSONObject>>

    /**
     * A null token is dropped from the URL rather than sent as an empty string, so the request
     * reaches syLogin with only the shared params.
     */
    @GET("syLogin")
    fun oneKeyLogin(@QueryMap params: HashMap<String, String>, @Query("token") token: String?): Observable<DataWrapper<LoginModel>>

    /**
     * Same token parameter and LoginModel result as oneKeyLogin; only the path differs. Code that
     * handles one reply can handle the other, but the two requests are not interchangeable on the
     * server side.
     */
    @GET("syBindPhone")
    fun oneKeyBind(@QueryMap params: HashMap<String, String>, @Query("token") token: String?): Observable<DataWrapper<LoginModel>>

    /**
     * @param params
     * @param phone
     * @param code
     * @param reg
     * @return
     */
    @FormUrlEncoded
    @POST("phoneCodeLogin")
    fun identifyCodeLogin(@QueryMap params: HashMap<String, String>, @Field("phone") phone: String, @Field("code") code: String, @Field("reg") reg: String): Observable<DataWrapper<LoginModel2>>

    /**
     * @param params
     * @param phone
     * @param pwd
     * @return
     */
    @FormUrlEncoded
    @POST("phoneLogin")
    fun phoneLogin(@QueryMap params: HashMap<String, String>, @Field("phone") phone: String?, @Field("pwd") pwd: String?): Observable<DataWrapper<LoginModel2>>

    /**
     * coupon_flag is nullable. Passing null omits the key, which differs from sending any explicit
     * value, so callers that need the flag's default server behaviour should pass null rather than
     * an empty string.
     */
    @GET("userInfo")
    fun getUserInfo(@QueryMap params: HashMap<String, String>, @Query("coupon_flag") coupon_flag: String?): Observable<DataWrapper<VMLUserModel>>

    /**
     * Unlike the GET logins, the code, phone, passwd, encrypt and reset values travel as form
     * fields in the request body, because of FormUrlEncoded. The shared params still go on the URL
     * query. Retrofit leaves out any field whose value is null, so a null reset or encrypt means
     * the key is missing from the body, not sent as an empty value.
     */
    @FormUrlEncoded
    @POST("phoneRegistry")
    fun register(@QueryMap params: HashMap<String, String>, @Field("code") code: String?, @Field("phone") phone: String?, @Field("passwd") passwd: String?, @Field("encrypt") encrypt: String?, @Field("reset") reset: String?): Observable<DataWrapper<PhoneToken>>

    /**
     * @param phone
     * @param type  取值：1=登录 2=注册 3=找回密码 4=绑定手机号
     * @return
     */
    @FormUrlEncoded
    @POST("sendcode")
    fun sendIdentifyCode(@QueryMap params: HashMap<String, String>, @Field("phone") phone: String, @Field("type") type: String): Observable<DataWrapper<String>>

    /**
     * 用于修改用户的头像，昵称，簡介
     *
     * @param params
     * @param type
     * @param head_img
     * @return
     */
    @GET("modifyUserInfo")
    fun getModifyUserInfo(@Query("head_img") head_img: String?, @Query("type") type: String?, @QueryMap params: Map<String, String>): Observable<DataWrapper<JsonObject>>


}
