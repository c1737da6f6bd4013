/*
 * Holds one user's fan standing as parsed from JSON; only extinguish is renamed, read from
 * is_extinguish.
 */
package com.sina.licaishicircle.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class CurrentFansInfo(
    val e_time: String, //时间戳
    val fans_level: Int?, //等级
    val intimacy: Int, //亲密度
    val user_name: String, //用户昵称
    @SerializedName("is_extinguish") val extinguish: Int, //是否点亮
) : Serializable
