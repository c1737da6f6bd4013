package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Parcelable and Serializable, as the home stock model that holds it is written both ways.
 */
@Parcelize
data class HomeStockItemModel(
        var name: String? = null, //股票名称
        var symbol: String? = null, //股票code
        var tag: String? = null,   //股票标志
        var rate: String? = null,   //涨幅
        var is_self_optional: Int? = null //是否关注
):Parcelable, Serializable
