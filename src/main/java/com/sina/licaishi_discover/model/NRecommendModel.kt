/*
 * Serializable data class for one recommended entry; only image and is_collect are reassignable.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

/**
 * All fields have defaults: strings are null and is_collect is 0.
 */
data class NRecommendModel(
        val p_uid : String? = null,
        var image : String? = null,
        val name : String? = null,
        val introduce :String? = null,
        var is_collect : Int = 0
) : Serializable
