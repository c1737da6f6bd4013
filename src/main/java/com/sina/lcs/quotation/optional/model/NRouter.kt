/*
 * Routing record made only of nullable strings that all default to null;
 * isTransparentNavigationBar is also held as a String, not a Boolean.
 */
package com.sina.lcs.quotation.optional.model

import java.io.Serializable

data class NRouter(
    var title: String? = null,
    var type: String? = null,
    var relation_id: String? = null,
    var image: String? = null,
    var isTransparentNavigationBar: String? = null,
    var url: String? = null,
) : Serializable
