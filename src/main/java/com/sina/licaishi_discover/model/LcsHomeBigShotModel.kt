/*
 * Parcelable holder for an optional tab list, an optional dynamic-item list and a refresh flag.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LcsHomeBigShotModel(
    var tag_list: ArrayList<LcsHomeTabInfo>? = null,
    var list:ArrayList<LcsHomeBigShotDynamicInfo>? = null,
    var isRefresh:Boolean = false
): Parcelable {
}
