/*
 * Serializable data holder for banner routing: type, relation id, transparent-bar flag and URL,
 * all nullable.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import java.io.Serializable

data class NBannerRouter(
    var type: String? = null,
    var relation_id: String? = null,
    var isTransparentNavigationBar: String? = null,
    var url: String? = null
) : Serializable
