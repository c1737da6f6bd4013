/*
 * Declares one suspend Retrofit call that fetches ad-slot entries by code as a nullable
 * DataWrapper of TalkTopModel items.
 */
package com.sina.licaishi_discover.common

import com.sina.licaishilibrary.model.TalkTopModel
import com.pelrezo.framework.network.DataWrapper
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * The relative path speed/getAdByCode resolves against the base URL of the Retrofit instance that
 * creates this service.
 */
interface ComApiService {

    /**
     *  获取广告位数据
     *  Map username,token,time
     */
    @GET("speed/getAdByCode")
    suspend fun getAdByCode(
        @QueryMap map: Map<String, String>,
        @Query("code") code: String
    ): DataWrapper<MutableList<TalkTopModel>>?
}
