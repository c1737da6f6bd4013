/*
 * Wraps a nullable list of EntranceModel items, and can be passed either as Serializable or as the
 * Parcelable that Parcelize generates.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class SearchBannerModel(
    var search: List<EntranceModel>? = null,
) : Serializable, Parcelable
