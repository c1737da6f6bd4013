/*
 * Immutable record of nullable text fields for one market item, parcelable for Android bundles and
 * also Java-serializable.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class NMarketChanceModel(
    val chg: String? = null,
    val color:String? =null,
    val code:String?=null,
    val desc:String?=null,
    val name:String?=null,
    val price:String?=null,
    val rate:String?=null,
    val symbol:String?=null,
    val tag:String?=null
):Parcelable,Serializable
