/*
 * Holds one page of stock change entries plus paging counters.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Defaults give an empty list and zero counters; nothing ties data size to num.
 */
@Parcelize
data class StockChanges(val data: List<SingleStockModel> = ArrayList(), val num: Int = 0, val page: Int =0,
                        val pages: Int= 0, val total: Int= 0) : Parcelable, Serializable
