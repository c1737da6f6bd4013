/*
 * Mutable parcelable holder for a date and string list, with an optional nested RelationLiveData.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class NorthCapitalFlow(
    var date:String? = null,
    var list:ArrayList<String>? = null,
    var relation_live_data:RelationLiveData? =null
):Parcelable
