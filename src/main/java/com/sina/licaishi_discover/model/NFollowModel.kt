/*
 * Serializable record of one followable profile, with display fields and an optional TalkTopModel
 * route.
 */
package com.sina.licaishi_discover.model

import com.sina.licaishilibrary.model.TalkTopModel

import java.io.Serializable

data class NFollowModel(val p_uid: String? = null,
                        val name: String? = null,
                        val image: String? = null,
                        val summary: String? = null,
                        val department: String? = null,
                        val dynamic_sum: Int? = 0,
                        val is_live: String? = null,
                        var is_attention: Int = 0,
                        val is_course: Int? = 0,
                        val route: TalkTopModel? =null) : Serializable
