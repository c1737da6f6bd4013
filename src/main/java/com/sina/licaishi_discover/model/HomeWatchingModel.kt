/*
 * Holds one watched-video entry where every value is a nullable String, so duration and view count
 * arrive as text, unlike the numeric fields in HomeVideoLiveDataModel.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
class HomeWatchingModel : Parcelable, Serializable {

    var video_duration: String? = null
    var title: String? = null
    var video_image: String? = null
    var view_num: String? = null
    var video_id: String? = null
    var id: String? = null
    var p_uid: String? = null
    var unique_value: String? = null
    var c_time: String? = null
}
