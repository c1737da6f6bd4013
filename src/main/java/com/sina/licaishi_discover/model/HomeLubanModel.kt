/*
 * Holds one item's id, title, image and summary as nullable strings that default to null, sendable
 * in a Parcel or serialized.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeLubanModel(
        var id : String? = null,
        var title : String? = null,
        var image : String? = null,
        var summary : String? = null
) : Serializable,  Parcelable {

    /**
     * Returns 0 because no file descriptors are written to the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }
}
