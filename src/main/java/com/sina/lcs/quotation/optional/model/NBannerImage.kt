/*
 * Banner record with a title, image, url and an optional NRouter; every field is nullable and
 * defaults to null.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NBannerImage(
    var title: String? = null,
    var image: String? = null,
    var router: NRouter? = null,
    var url: String? = null,
    ) : Serializable
