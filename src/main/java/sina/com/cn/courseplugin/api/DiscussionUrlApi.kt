/*
 * Declares two Retrofit endpoints. A GET reads discussion-area data, and a form POST reads mall
 * data for a given showDataType. Both take an options map that Retrofit adds to the query string.
 */
package sina.com.cn.courseplugin.api

import com.pelrezo.framework.network.DataWrapper

import io.reactivex.Observable

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.QueryMap

import sina.com.cn.courseplugin.channnel.model.NDataWrapper
import sina.com.cn.courseplugin.channnel.model.NDiscussionModel
import sina.com.cn.courseplugin.channnel.model.NMallModel

/**
 * Both methods need a non-null options map, because Kotlin types it as non-null; an empty map adds
 * no query parameters. Nothing is sent until the returned Observable is subscribed.
 */
interface DiscussionUrlApi {
    /**
     * get出口-讨论区信息
     */
   @GET("discussionArea")
    fun getDiscussionList(@QueryMap options: MutableMap<String, String>): Observable<DataWrapper<NDiscussionModel>>


    /**
     * The reply is parsed with NDataWrapper, unlike getDiscussionList, which uses DataWrapper.
     */
    @FormUrlEncoded
    @POST("getMallData")
    fun getMallDataWithLogin(@Field("showDataType") showDataType: String,
                             @QueryMap options: MutableMap<String, String>): Observable<NDataWrapper<NMallModel>>
}
