/*
 * Serializable paging holder: Int counters default to 0, while total and the DataBean list stay
 * null until assigned.
 */
package com.sina.licaishi.model.kotlin

import java.io.Serializable

class buyDynamicModel : Serializable {
    var page: Int = 0
    var num: Int = 0
    var pages: Int = 0
    /**
     * total is kept as a nullable String, unlike the Int counters above it.
     */
    var total: String? = null
    var data: MutableList<DataBean>? = null

    class DataBean{
        var team_color: String? = null
        var image: String? = null
        /**
         * is_v is the only DataBean field starting at 0; every other field starts null.
         */
        var is_v: Int? = 0
        var uid: String? = null
        var trade_id: String? = null
        var p_uid: String? = null
        var price: String? = null
        var current_rate: String? = null
        var name: String? = null
        var team_name: String? = null

    }

}
