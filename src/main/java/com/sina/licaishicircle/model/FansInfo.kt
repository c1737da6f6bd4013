/*
 * Holds fan club names and membership flags; fans_level and is_extinguish default to null when
 * Kotlin callers omit them.
 */
package com.sina.licaishicircle.model

import java.io.Serializable

data class FansInfo(
    val fans_club_name: String,
    val fans_club_medal_name: String,
    val is_fans: Int,
    val fans_level: Int? = null,
    val is_extinguish: Int? = null
) : Serializable
