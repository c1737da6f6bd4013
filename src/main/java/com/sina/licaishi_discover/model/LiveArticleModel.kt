/*
 * Holds one page of Article entries with the same nullable paging counters.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

class LiveArticleModel(
    var list : List<Article>? = null,
    var page : Int? = 0,
    var page_num : Int? = 0,
    var page_size : Int? = 0,
    var total : Int? = 0): Serializable {
}
