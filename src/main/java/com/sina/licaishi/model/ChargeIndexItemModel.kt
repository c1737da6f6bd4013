/*
 * One product entry whose quantity, money and third_id are kept as strings.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * product_id defaults to 0 but can also hold null.
 */
@Parcelize
data class ChargeIndexItemModel(
    var quantity: String? = null,
    var money: String? = null,
    var third_id: String? = null,
    var product_id: Int? = 0
): Parcelable
