/*
 * Describes one fan club; Gson maps fans_count and medal_name onto camelCase properties, while id
 * and name match directly.
 */
package com.sina.licaishicircle.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FansClubDetail(
    @SerializedName("fans_count") val fansCount: String, //总人数
    @SerializedName("medal_name") val medalName: String, //勋章名称
    val id: String, // 粉丝团id
    val name: String //粉丝团名称
) : Serializable
