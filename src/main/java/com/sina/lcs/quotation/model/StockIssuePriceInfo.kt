/*
 * Mutable IPO date and price, both nullable strings defaulting to null.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
class StockIssuePriceInfo(var ipo_date: String? = null, var ipo_price: String? = null) : Parcelable, Serializable
