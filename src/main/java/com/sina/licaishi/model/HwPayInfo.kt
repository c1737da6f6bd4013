/*
 * Parcelable course payment details: price, course name and summary.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * price is nullable but defaults to 0f.
 */
@Parcelize
data class HwPayInfo(
    var price: Float? = 0f,
    var course_name: String? = null,
    var summary: String? = null
) : Parcelable
