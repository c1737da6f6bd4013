/*
 * Parcelable pair of time and value strings, both defaulting to empty.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
class IndexStockPercentInfo(var time: String? = "",
                            var value: String? = "") :Parcelable
