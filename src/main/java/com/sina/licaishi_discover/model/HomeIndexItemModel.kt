/*
 * Serializable generic page of items with title, paging counters and lock flag; serializing works
 * only with serializable elements.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable
import java.util.ArrayList

class HomeIndexItemModel<T>(
    var title: String? = null,

    var last_id: String? = null,

    var page: Int? = 0,

    var pages: Int? = 0,

    var is_lock: Int? = 0,

    var data: ArrayList<T>? = null
) : Serializable
