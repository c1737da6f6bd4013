/*
 * Parcelable record of one content item, with text, images, symbols, and optional video and radio
 * fields.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LcsHomeDynamicInfo(
    var id:Int = 0,
    var title:String? = null,
    var desc:String? = null,
    var content:String? = null,
    var images:ArrayList<ImageInfo>? = null,
    var type:Int = 0,
    var symbols:ArrayList<SymbolInfo>? = null,
    var video_id:String? = null,
    var unique_value:String? = null,
    var video_relation:String? = null,
    var video_duration:String? = null,
    var publish_time:String? = null,
    var video_image:String? = null,
    var radio_url:String? = null,
    var radio_length:String? = null
): Parcelable {
}
