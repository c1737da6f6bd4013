/*
 * Plain mutable holder for one recommended entry; every field has a default, so a no-argument
 * instance starts with null strings and zero integers.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
class HomeRecommendModel:Parcelable, Serializable {

        var p_uid: String? = null
        var name: String? = null
        var image: String? = null
        var summary: String? = null
        var cert_name: String? = null
        var dynamic_sum: Int = 0
        var is_attention: Int = 0
        var is_live: String? = null



}
