/*
 * Bundles current fan info, club detail and user_coin; both nested objects are declared nullable.
 */
package com.sina.licaishicircle.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class FansClub(
    val current_fans_info: CurrentFansInfo?,
    @SerializedName("fans_club_detail") val fansClubDetail: FansClubDetail?,
    val user_coin: String
) : Serializable
