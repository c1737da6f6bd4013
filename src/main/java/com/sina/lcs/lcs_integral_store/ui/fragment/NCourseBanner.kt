/*
 * Serializable holder for one banner entry; every field is nullable and defaults to null, so an
 * instance can be created empty and filled in later.
 */
package com.sina.lcs.lcs_integral_store.ui.fragment

import java.io.Serializable

 data class NCourseBanner(
    var title: String? = null,
    var id: String? = null,
    var summary: String? = null,
    var type:String? = null,
    var route: NBannerRouter? = null,
    var relation_id: String? = null,
    var img: String? = null,
    var area_code: String? = null,
    var isTransparentNavigationBar: String? = null,
    var url: String? = null) : Serializable
