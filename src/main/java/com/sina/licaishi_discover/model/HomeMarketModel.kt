/*
 * Holds one market feed entry as nullable fields that default to null, with a list of footer items
 * and a nested route object. Parcelize generates the Parcel write and read code for every
 * constructor property, nested ones included.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeMarketModel(
        var type : String? = null,
        var foot : List<HomeFootModel>? = null,
        var id : String? = null,
        var p_uid : String? = null,
        var title : String? = null,
        var image : String? = null,
        var p_time : String? = null,
        var show_time : String? = null,
        var media2_type : String? = null,
        var media2_url : String? = null,
        var cover_images : String? = null,
        var video_id : String? = null,
        var sequence : String? = null,
        var sequence_time : String? = null,
        var view_media_type : String? = null,
        var route : HomeMarketRouteModel? = null,
        var is_td : Int? = null,
        var is_read : Int? = null
) : Serializable,  Parcelable {

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
