/*
 * Parcelable, serializable page of PlateChangesBean rows plus paging counters; defaults give an
 * empty list and zeros.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import com.sina.lcs.quotation.model.NHSStockModel.PlateChangesBean
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class PlateChanges(
    val data:List<PlateChangesBean> = ArrayList(),
    val num:Int=0,
    val page:Int=0,
    val pages:Int= 0,
    val total:Int = 0
):Parcelable,Serializable
