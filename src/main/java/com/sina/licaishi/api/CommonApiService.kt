/*
 * Declares the Retrofit endpoints the app calls for versions, orders and recharges, the user
 * center, search, stock lookups, messages, push-channel registration, ads and client guides. Each
 * method builds one HTTP request, which is sent when the returned RxJava Observable is subscribed.
 * Relative paths resolve against the Retrofit base URL, while methods annotated with a full http
 * URL go to that host instead. Most responses are unwrapped from a DataWrapper envelope into the
 * declared model, and those typed ResponseBody are left raw for the caller to parse. The criteria
 * or headers maps carry shared parameters and are merged into the query string or form body
 * alongside the named parameters.
 */
package com.sina.licaishi.api

import com.alibaba.fastjson.JSONObject
import com.sina.lcs.aquote.home.model.SearchResultData
import com.sina.licaishi.model.ChargeIndexModel
import com.sina.licaishi.model.FamouseDataModel
import com.sina.licaishi.model.InvertConsultLiveModel
import com.sina.licaishi.model.LivePlannerModel
import com.sina.licaishi.model.MCoursePkgModule
import com.sina.licaishi.model.MSearchAllData
import com.sina.licaishi.model.MinePageModel
import com.sina.licaishi.model.MsgModel
import com.sina.licaishi.model.SearchViewpointModel
import com.sina.licaishi.model.StockDeleteCallBackModel
import com.sina.licaishi.model.StockFindFromNumberModel
import com.sina.licaishi.model.VersionModel
import com.sina.licaishi.ui.activity.live.beans.FirstRechargeBean
import com.sina.licaishilibrary.model.TalkTopModel
import com.sina.licaishilibrary.model.VMUserModel
import com.pelrezo.framework.network.DataWrapper
import io.reactivex.Observable
import okhttp3.ResponseBody
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Api通用接口
 *
 */
interface CommonApiService {
    @GET("appInfo")
    fun getAppVersion(@QueryMap criteria: Map<String, String>, @Query("app_code") app_code: String?, @Query("terminal") terminal: String?, @Query("channel") channel: String?): Observable<DataWrapper<VersionModel>>

    @GET("getLivePlanner")
    fun getLivePlanner(@QueryMap criteria: Map<String, String>): Observable<DataWrapper<LivePlannerModel>>

    /**
     * page and pagesize are sent as strings, and the data part stays a fastjson JSONObject for the
     * caller to read.
     */
    @GET("userOrders")
    fun getUserConsumeList(@Query("page") page: String, @Query("pagesize") pagesize: String, @QueryMap criteria: Map<String, String>): Observable<DataWrapper<JSONObject>>

    @GET("clientVRecord")
    fun getClientVRecord(@Query("imei") imei: String?, @Query("androidid") androidid: String?, @Query("oaid") oaid: String?, @Query("mac") mac: String?, @Query("appid") appid: String?, @Query("vtoken") vtoken: String?, @QueryMap headers: Map<String, String>): Observable<DataWrapper<Any>>

    @GET("userRecharges")
    fun getUserChargeList(@Query("page") page: String, @Query("pagesize") pagesize: String, @QueryMap criteria: Map<String, String>): Observable<DataWrapper<JSONObject>>

    /**
     * Orders are created with a GET request; the Kotlin parameter couponId is sent under the wire
     * name coupon_id.
     */
    @GET("createOrders")
    fun createOrders(
            @QueryMap criteria: Map<String, String>,
            @Query("type") type: String?,
            @Query("relation_id") relation_id: String?,
            @Query("code") code: String?,
            @Query("amount") amount: String?,
            @Query("return_content") return_content: String?,
            @Query("shake_price") shake_price: String?,
            @Query("coupon_id") couponId: String?): Observable<DataWrapper<String>>

    @GET("rechargeIndex")
    fun getChargeList(@QueryMap criteria: Map<String, String>): Observable<DataWrapper<ChargeIndexModel>>

    @FormUrlEncoded
    @POST("speed/mineUserCenter")
    fun getMinePageInfo(@FieldMap criteria: Map<String, String>): Observable<DataWrapper<MinePageModel>>

    /**
     * roomNo and sequenceNo are form fields sent next to the map, and a null field value is
     * omitted from the body.
     */
    @FormUrlEncoded
    @POST("speed/miniLiveMessage")
    fun getInvertConsultLive(@Field("roomNo") roomNo: String?, @Field("sequenceNo") sequenceNo: String?, @FieldMap criteria: Map<String, String>): Observable<DataWrapper<MutableList<InvertConsultLiveModel>>>

    /**
     * Mixed binding: pay_way and money travel in the form body, while the criteria map goes into
     * the URL query string.
     */
    @FormUrlEncoded
    @POST("rechargeCoin")
    fun postRecharge(@Field("pay_way") payway: String, @Field("money") money: String, @QueryMap criteria: Map<String, String>): Observable<DataWrapper<JSONObject>>

    @POST("rechargeFirstTimeStatus")
    fun getIsFirstRecharge(@QueryMap criteria: Map<String, String>): Observable<DataWrapper<FirstRechargeBean>>

    /**
     * This method and the next request the same absolute URL and differ only in their Kotlin name;
     * key is appended as a query parameter and the body comes back raw.
     */
    @GET("http://suggest3.sinajs.cn/suggest/type=11&name=suggestData")
    fun getSuggestSFData(@Query("key") key: String?): Observable<ResponseBody>

    @GET("http://suggest3.sinajs.cn/suggest/type=11&name=suggestData")
    fun getSuggestAData(@Query("key") key: String?): Observable<ResponseBody>

    /**
     * Same absolute URL pattern as the two above, with a different path segment; the result is
     * again a raw body.
     */
    @GET("http://suggest3.sinajs.cn/suggest/type=21&name=suggestData")
    fun getSuggestFData(@Query("key") key: String?): Observable<ResponseBody>

    /**
     * Feedback text and the image URL travel in the query string of a GET, so long content makes a
     * long URL.
     */
    @GET("Report")
    fun userReport(@Query("device") device: String?, @Query("version") version: String?, @Query("content") content: String?, @Query("imgurl") imgurl: String?, @Query("phone") phone: String?, @QueryMap criteria: Map<String, String>): Observable<DataWrapper<StockDeleteCallBackModel>>

    /**
     * The four search methods hit the same endpoint with identical parameters and differ only in
     * the model the data is decoded into, so callers must pick the method whose type matches the
     * response they expect.
     */
    @GET("search")
    fun search(@QueryMap criteria: Map<String, String>, @Query("key") key: String?, @Query("bin_type") bin_type: String?, @Query("page") page: String?, @Query("num") num: String?): Observable<DataWrapper<SearchResultData>>

    @GET("search")
    fun searchAll(@QueryMap criteria: Map<String, String>, @Query("key") key: String?, @Query("bin_type") bin_type: String?, @Query("page") page: String?, @Query("num") num: String?): Observable<DataWrapper<MSearchAllData>>

    @GET("search")
    fun searchMuser(@QueryMap criteria: Map<String, String>, @Query("key") key: String?, @Query("bin_type") bin_type: String?, @Query("page") page: String?, @Query("num") num: String?): Observable<DataWrapper<VMUserModel>>

    @GET("search")
    fun searchViewpoint(@QueryMap criteria: Map<String, String>, @Query("key") key: String?, @Query("bin_type") bin_type: String?, @Query("page") page: String?, @Query("num") num: String?): Observable<DataWrapper<SearchViewpointModel>>

    /**
     * This absolute URL points to a different host, so the base URL is not used for this call.
     */
    @GET("http://messages.example/api/updateMessageStatus")
    fun updateMessageStatus(@QueryMap criteria: Map<String, String>, @Query("msg_ids") msg_ids: String?, @Query("is_read") is_read: String?): Observable<DataWrapper<String>>

    @GET("packageInfo")
    fun getPointDesc(@QueryMap criteria: Map<String, String>, @Query("pkg_id") pkg_id: String?, @Query("page") page: String?, @Query("num") num: String?, @Query("has_grade_comment") has_grade_comment: String?): Observable<ResponseBody>

    /**
     * The raw body is returned, so the caller must read success or failure from its content.
     */
    @GET("userOptional")
    fun addMyStock(@Query("oper") oper: String, @Query("name") name: String, @QueryMap criteria: Map<String, String>): Observable<ResponseBody>

    @GET("findStockFromNumber")
    fun findStockFromNumber(@Query("numbers") numbers: String?, @QueryMap criteria: Map<String, String>): Observable<DataWrapper<StockFindFromNumberModel>>

    @GET("diagnosticStockIndexNew")
    fun getHotStocks(@QueryMap criteria: Map<String, String>): Observable<DataWrapper<JSONObject>>

    @GET("famousTeacherAnswers")
    fun getFamouseTeacher(@Query("symbol") symbol: String, @QueryMap criteria: Map<String, String>): Observable<DataWrapper<FamouseDataModel>>

    /**
     * The token response is returned raw, not unwrapped from DataWrapper.
     */
    @GET("clientLogin")
    fun getToken(@QueryMap criteria: Map<String, String>, @Query("id") id: String?): Observable<ResponseBody>

    /**
     * Same endpoint as noticeServicePushConnected below, but channel_type is an Int and the
     * response data is untyped.
     */
    @GET("saveMessageChannelUser")
    fun saveMessageChannelUser(@Query("channel_type") channel_type: Int?, @Query("channel_id") channel_id: String?, @QueryMap criteria: Map<String, String>): Observable<DataWrapper<Any>>

    @GET("clientGuideSetRead")
    fun getClientGuideSetRead(@Query("g_id") g_id: String?, @Query("click_position") click_position: String?, @Query("click_type") click_type: String?, @QueryMap headers: Map<String, String>?): Observable<DataWrapper<String>>

    @GET("myCoursePkg")
    fun myCoursePkg(@QueryMap criteria: Map<String, String>): Observable<DataWrapper<MutableList<MCoursePkgModule>>>

    /**
     * Ads come back as a list of TalkTopModel items; the nullable headers map follows the same
     * non-null rule as above.
     */
    @GET("speed/getAdByCode")
    fun getAdByCode(@Query("code") code: String, @QueryMap headers: Map<String, String>?): Observable<DataWrapper<List<TalkTopModel>>>

    /**
     * Registers the push channel with a String channel_type; since the map comes first, its
     * entries precede channel_type and channel_id in the URL.
     */
    @GET("saveMessageChannelUser")
    fun noticeServicePushConnected(@QueryMap criteria: Map<String, String>, @Query("channel_type") channel_type: String?, @Query("channel_id") channel_id: String?): Observable<DataWrapper<String>>

    /**
     * The Kotlin parameter realtion_id is sent as relation_id, and each nullable named parameter
     * is dropped from the URL when it is null.
     */
    @GET("getMessageList")
    fun getMessageList(@QueryMap criteria: Map<String, String>, @Query("p_time") p_time: String?, @Query("is_read") is_read: String?, @Query("num") num: String?, @Query("is_gather") is_gather: String?, @Query("type") type: String?, @Query("relation_id") realtion_id: String?): Observable<DataWrapper<MutableList<MsgModel>>>

    /**
     * Returns a raw body; kl, fv and fc_v are omitted when null, and the headers map must not be
     * null.
     */
    @GET("clientGuide")
    fun getClientGuide(@Query("kl") kl: String?, @Query("fv") fv: String?, @Query("fc_v") fc_v: String?, @QueryMap headers: Map<String, String>?): Observable<ResponseBody>
}
