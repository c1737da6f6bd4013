/*
 * Carries a balance string, the pay_way strings and a list of ChargeIndexItemModel entries, all
 * nullable.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChargeIndexModel(
    var balance: String? = null,
    var pay_way: ArrayList<String>? = null,
    var product_list: List<ChargeIndexItemModel>? = null
): Parcelable
