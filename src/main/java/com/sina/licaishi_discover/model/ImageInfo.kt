/*
 * Carries up to three nullable image addresses as a Parcelable value.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class ImageInfo (
    var url: String? = null,
    var thumb: String? = null,
    var cover: String? = null
    ): Parcelable
