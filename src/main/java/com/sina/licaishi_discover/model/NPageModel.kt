package com.sina.licaishi_discover.model

import java.io.Serializable

/**
 * One page of a paged list: the page's data and the number of pages in all.
 */
data class NPageModel<T>(
    val data: T? = null,
    val pages: Long? = null,
) : Serializable
