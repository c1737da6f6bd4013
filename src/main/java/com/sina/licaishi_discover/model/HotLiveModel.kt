/*
 * Holds one live-room record as nullable strings plus two integer flags, so that it can be passed
 * between Android components inside a Parcel.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize writes and reads every constructor property. author_name has no default, so each
 * caller must pass it, while is_join and is_order start at 0.
 */
@Parcelize
class HotLiveModel(
    var id: String? = null,
    var author_id: String? = null,
    var author_name: String?,
    var title: String? = null,
    var hit_count: String? = null,
    var head_image: String? = null,
    var image: String? = null,
    var room_no: String? = null,
    var room_name: String? = null,
    var period_no: String? = null,
    var period_name: String? = null,
    var room_type: String? = null,
    var video_type: String? = null,
    var start_time: String? = null,
    var c_time: String? = null,
    var u_time: String? = null,
    var url : String?= null,
    var status: String? = null,
    var delete_time: String? = null,
    var real_name:String? = null,
    var logo:String? = null,
    var circle_id:String? = null,
    var is_join:Int = 0,
    var is_order:Int = 0,
    var live_image:String?= null
): Parcelable
