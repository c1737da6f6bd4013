package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * 热门标的详情
 */
@Parcelize
class SymbolsInfo(
    var name: String? = null,//": "afdads",
    var chg: String? = null,//":” 6.7",
    var desc: String? = null,//":” 重磅模型推荐多空布局",
    var symbol: String? = null,//": "SH600000"
    var trade: String? = null,// ": "12.34"

    var is_optional: Int = 0,//是否自选股
) : Parcelable
