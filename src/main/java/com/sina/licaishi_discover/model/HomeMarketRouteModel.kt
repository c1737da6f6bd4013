/*
 * Holds a route's relation id, type and url as nullable strings. As a plain class, not a data
 * class, it has no generated equals or copy.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
class HomeMarketRouteModel(
    var relation_id : String? = null,
    var type : String? = null,
    var url : String? = null
) : Serializable,  Parcelable {

    override fun describeContents(): Int {
        return 0
    }

}
