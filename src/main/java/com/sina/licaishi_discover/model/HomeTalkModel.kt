/*
 * Holds a planner's id and title and a video's id, title, duration and image.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

@Parcelize
class HomeTalkModel : Parcelable, Serializable {
    /**
     * All six fields start null and are set after construction.
     */
    var image: String? = null
    var planner_id: String? = null
    var planner_title: String? = null
    var video_duration: String? = null
    var video_id: String? = null
    var video_title: String? = null
}
