package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Fields are only filled by deserialization; they are not part of the parcel.
 */
@Parcelize
class HomeFootModel : Parcelable, Serializable {
    /**
     * With private setters, only this class or reflection can assign these fields.
     */
    var is_red: Int = 0
        private set

    var name: String? = null
        private set
}
