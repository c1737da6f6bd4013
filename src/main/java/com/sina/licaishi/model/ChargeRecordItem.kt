/*
 * One record row holding c_time, coin and coin_text as nullable strings.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Only type has a non-null default, the string "0".
 */
@Parcelize
data class ChargeRecordItem(
    var c_time: String? = null,
    var coin: String? = null,
    var type: String? = "0",
    var coin_text: String? = null
): Parcelable
