/*
 * Holds a video's URL, cover URL, duration and type as nullable strings; @Parcelize generates the
 * Parcelable code from these constructor properties.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class VideoDataModel(
    var url: String? = null,
    var cover_url: String? = null,
    var duration: String? = null,
    var type: String? = null
) : Parcelable
