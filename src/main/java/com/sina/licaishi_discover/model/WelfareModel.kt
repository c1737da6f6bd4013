package com.sina.licaishi_discover.model

import java.io.Serializable

/**
 * One of the user's welfare items (a coupon or an experience card) in the "my welfare" list: its
 * picture, its title and the H5 page that a tap opens.
 */
data class WelfareModel(
        var img: String? = null,
        var title: String? = null,
        var url: String? = null
) : Serializable
