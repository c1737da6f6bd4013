/*
 * Mutable parcelable data for a linked live session; text fields default to empty strings,
 * people_num to "0", flags to 0, though text still accepts null.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class RelationLiveData(
    var title: String? = "",
    var p_uid: String? = "",
    var is_live: Int = 0,
    var circle_id: String? = "",
    var circle_notice_id: String? = "",
    var outline_node_title: String? = "",
    var start_time: String? = "",
    var image: String? = "",
    var people_num: String? = "0",
    var planner_name: String? = "",
    var is_order:Int = 0
):Parcelable
