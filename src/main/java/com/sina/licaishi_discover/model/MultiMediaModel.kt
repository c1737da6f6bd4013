/*
 * Holds one media item as nullable string fields, plus nested video data and author.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class MultiMediaModel(
    var id : String? = null,
    var type : String? = null,
    var title : String? = null,
    var author_id : String? = null,
    var news_id : String? = null,
    var hit_count : String? = null,
    var has_audio : String? = null,
    var image : String? = null,
    var video_id : String? = null,
    var publish_time : String? = null,
    var duration : String? = null,
    var video_url : String? = null,
    var video_image : String? = null,
    var introduction : String? = null,
    var support_count : String? = null,
    var video_data : VideoDataModel? = null,
    var author: LcsAuthorModel? = null,
    var period_no : String? = null,
    var room_no : String? = null,
    var status : String? = null,
    var c_time : String? = null,
    var detailLink : String? = null,
    var cover_image : String? = null
): Parcelable{
}
