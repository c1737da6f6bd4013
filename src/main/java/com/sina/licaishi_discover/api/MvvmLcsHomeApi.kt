/*
 * Declares suspend Retrofit calls for the home page index and a paged hypertext feed. Each call
 * merges a caller's HashMap into the query string and returns a nullable DataWrapper.
 */
package com.sina.licaishi_discover.api

import com.sina.licaishi_discover.model.HomeIndexModel
import com.sina.licaishi_discover.model.LcsHomeBigShotModel
import com.pelrezo.framework.network.DataWrapper
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface MvvmLcsHomeApi {
    /**
     * 首页数据接口
     */
    @GET("speed/index")
    suspend fun getHomeData(
        @Query("installTime") installTime: String? = "",

        @QueryMap
        map: HashMap<String, String>
    ): DataWrapper<HomeIndexModel>?

    @GET("speed/hypertext")
    suspend fun getBigshotDynamicData(
        @Query("hypertext_tag_id") hypertext_tag_id: String? = "",
        @Query("hypertext_page") hypertext_page: Int?=0,
        @Query("hypertext_num") hypertext_num: Int?=10,

        @QueryMap
        map: HashMap<String, String>
    ): DataWrapper<LcsHomeBigShotModel>?
}
