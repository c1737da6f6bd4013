/*
 * Parcelable holder for an optional list of strings and a short summary text.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LcsSummaryModel(
        var custom: List<String>? = null,
        var short_summary: String? = null
) : Parcelable
