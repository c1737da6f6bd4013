/*
 * Holds one banner entry as mutable, nullable fields plus an optional nested route; being
 * Serializable requires NBannerRouter to be Serializable too.
 */
package com.sina.licaishi.mock_trade.model

import java.io.Serializable

data class NBanner(
    var title: String? = null,
    var id: String? = null,
    var summary: String? = null,
    var type: String? = null,
    var route: NBannerRouter? = null,
    var relation_id: String? = null,
    var img: String? = null,
    var area_code: String? = null,
    var isTransparentNavigationBar: String? = null,
    var url: String? = null
) : Serializable
