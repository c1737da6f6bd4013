/*
 * Declares Retrofit GET endpoints for ads, app policy, version info, the client guide, the message
 * index, planner detail and user advertising. Each method merges the entries of its headerField
 * map into the URL query string alongside its named @Query values, and Retrofit leaves out any
 * @Query argument passed as null. Most methods are suspend functions returning a DataWrapper,
 * while getClientGuide hands back the raw ResponseBody for the caller to parse.
 */
package com.sina.licaishi.api

import com.sina.licaishi.model.AdvertModel
import com.sina.licaishi.model.PlannerRelationMsgModel
import com.sina.licaishi.model.VMMsgModel
import com.sina.licaishi.model.VersionModel
import com.sina.licaishi_discover.model.AppPolicyModel
import com.sina.licaishicircle.model.UserAdvertisingModel
import com.pelrezo.framework.network.DataWrapper
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Paths have no leading slash, so Retrofit resolves each one against the base URL of the instance
 * that creates this interface; despite its name, headerField is sent as query parameters, not as
 * HTTP headers.
 */
interface MvvmCommonApiService {

    /**
     * The ad is looked up by the code argument, sent as the code query parameter; the nullable
     * return type lets the suspend call finish with null instead of failing when the response has
     * no body.
     */
    @GET("speed/getAdByCode")
    suspend fun getAdJByCode(@QueryMap headerField: Map<String, String>,
                             @Query("code")code:String): DataWrapper<AdvertModel>?


    @GET("getAppPolicy")
    suspend fun getAppPolicy(@QueryMap headerField: Map<String, String>,
                             @Query("app_code")appCode:String):DataWrapper<AppPolicyModel>?

    @GET("appInfo")
    suspend fun getAppVersion(
            @QueryMap headerField: Map<String, String>,
            @Query("app_code") appCode:String?,
            @Query("terminal") platform:String?,
            @Query("channel") channel:String?
    ):DataWrapper<VersionModel>?
    /**-----------------------获取客户端引导列表接口--------------------*/
    @GET("clientGuide")
    suspend fun getClientGuide(@Query("kl") appId: String?,
                       @Query("fv") token:String?,
                       @Query("fc_v") platform:String?,
                               @QueryMap headerField: Map<String, String>?): ResponseBody?

    @GET("messageIndexSort")
    suspend fun getMsgIndex(
            @QueryMap headerField: HashMap<String, String>
    ): DataWrapper<List<VMMsgModel>>?

    /**
     * 获取和客户相关的信息
     * @param headerField
     * @param page
     * @param infoTrim
     * @param pUid
     * @param cid
     */
    @GET("plannerDetail")
    suspend fun plannerDetail(
            @QueryMap headerField: Map<String, String>,
            @Query("page") page: String?, @Query("info_trim") infoTrim: String?,
            @Query("p_uid") pUid: String?, @Query("cid") cid: String?
    ): DataWrapper<PlannerRelationMsgModel>?

    @GET("clientUserIndex")
    fun userAdvertising(
            @QueryMap headerField: Map<String, String>,
            @Query("cid") cid: String
    ): DataWrapper<UserAdvertisingModel>
}
