/*
 * Pairs recharge order details with payment parameters, either of which may be null.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PostRechargeModel(var order_info: RechargeOrderInfo? = null,
                             var wx: WxPayInfo? = null) : Parcelable
