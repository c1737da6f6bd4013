/*
 * Posts a gift reward to rewardGift as a form-encoded body; the four named fields go in the body,
 * any null field is left out, and the params map goes in the query string.
 */
package com.sina.licaishicircle.api

import com.pelrezo.framework.network.DataWrapper
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.QueryMap

interface PayApi {
    //打赏
    @FormUrlEncoded
    @POST("rewardGift")
    fun rewardByFortune(@Field("circle_id") circle_id: String?,
               @Field("quantity") quantity: String?,
               @Field("gift_id") gift_id: String?,
               @Field("from_backpack") from_backpack: String?,
               @QueryMap params: MutableMap<String, String>): Observable<DataWrapper<String>>
}
