/*
 * Holds one capital-flow point, with trading day, minute labels and a Float flow total, as a
 * Parcelable.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class StockMarketInfo(
        var tradingday: String? = "",
        var mintime: String? = "",
        var mintimetext: String? = "",
        var mark: String? = "",
        var flowintotalcapital: Float = 0f
) : Parcelable
