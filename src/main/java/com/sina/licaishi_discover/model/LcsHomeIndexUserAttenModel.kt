/*
 * Holds a live count, an optional list of LcsHomeIndexLiveModel items and an optional
 * LastLiveInfo, all passable as a Parcelable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LcsHomeIndexUserAttenModel(
        var live_number: Int = 0,
        var list: ArrayList<LcsHomeIndexLiveModel>? = null,
        var last_live_info: LastLiveInfo? = null
) : Parcelable
