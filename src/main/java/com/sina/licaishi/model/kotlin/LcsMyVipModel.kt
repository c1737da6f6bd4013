/*
 * Holds one page of MLcsPlanVipModel items with a system time and paging values, all nullable and
 * null until set.
 */
package com.sina.licaishi.model.kotlin

import com.sina.licaishilibrary.model.MLcsPlanVipModel
import java.io.Serializable

class LcsMyVipModel : Serializable {
    /**
     * sys_time : 1537960344
     * page : 1
     * num : 1
     * pages : 1
     * total : 1
     */

    var sys_time: String? = null
    /**
     * These fields use java.lang.Integer rather than Int, while total is a String.
     */
    var page: Integer? = null
    var num: Integer? = null
    var pages: Integer? = null
    var total: String? = null
    var list: ArrayList<MLcsPlanVipModel>? = null
}
