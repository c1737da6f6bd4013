/*
 * Carries a banner's routing fields, all nullable and defaulting to null.
 */
package com.sina.licaishi.mock_trade.model

import java.io.Serializable

data class NBannerRouter(
    var type: String? = null,
    var relation_id: String? = null,
    var isTransparentNavigationBar: String? = null,
    var url: String? = null
) : Serializable
