package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * tag发现明星理财师 股票详情
 */
@Parcelize
data class SpecialDetailModel(
        var symbol: String? = null,
        var code: String? = null,
        var name: String? = null,
        var trade: String? = null,
        var change_percent: String? = null,
        var change_percent_total: String? = null,
        var select_time: String? = null
) : Serializable, Parcelable
