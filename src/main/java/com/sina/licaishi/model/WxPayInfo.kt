/*
 * Holds seven nullable string fields of a payment request, all written to a Parcel by the
 * @Parcelize-generated code.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * As a data class, equals and copy cover all seven fields.
 */
@Parcelize
data class WxPayInfo(
        var appId: String? = null,
        var partnerId: String? = null,
        var prepayId: String? = null,
        var package_value: String? = null,
        var nonceStr: String? = null,
        var timeStamp: String? = null,
        var sign: String? = null
) : Parcelable
