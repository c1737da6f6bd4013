/*
 * Holds one page of ArticleList entries with paging counters defaulting to zero.
 */
package com.sina.licaishi_discover.model

import java.io.Serializable

class LiveArticleListModel(
    var list : List<ArticleList>? = null,
    var page : Int? = 0,
    var page_num : Int? = 0,
    var page_size : Int? = 0,
    var total : Int? = 0): Serializable{
}
