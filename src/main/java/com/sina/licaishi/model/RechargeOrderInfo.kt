/*
 * Keeps an order's price and order number as nullable strings.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RechargeOrderInfo(
        var price: String? = null,
        var order_no: String? = null
) : Parcelable
