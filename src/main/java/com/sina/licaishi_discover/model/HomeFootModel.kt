package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Fields are filled by deserialization and, as constructor properties, are part of the parcel.
 */
@Parcelize
class HomeFootModel(
    /**
     * Read-only, so only this class or reflection can assign these fields.
     */
    val is_red: Int = 0,

    val name: String? = null
) : Parcelable, Serializable
