package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelable only, so unlike the other home models it cannot go through Java serialization.
 */
@Parcelize
data class HomeStockItemModel(
        var name: String? = null, //股票名称
        var symbol: String? = null, //股票code
        var tag: String? = null,   //股票标志
        var rate: String? = null,   //涨幅
        var is_self_optional: Int? = null //是否关注
):Parcelable
