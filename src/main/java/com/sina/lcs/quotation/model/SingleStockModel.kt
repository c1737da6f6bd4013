/*
 * Holds one stock's change entry as flat fields, passable through Parcel or serialization.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to zero or an empty string, so a bare instance exists.
 */
@Parcelize
data class SingleStockModel(val c_time: Int= 0, val chg: String= "", val code: String= "", val color: Int= 0,
                            val name: String= "", val symbol: String= "",
                            val tag: String= "", val volume: String= "") : Parcelable, Serializable
