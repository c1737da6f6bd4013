/*
 * Holds integer tallies for rise, fall, flat, limit-up, limit-down, suspension and numbered rise
 * and fall buckets, each zero by default, plus an optional nested payload.
 */
package com.sina.lcs.quotation.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LimitMoveDetail(
        var fall_1: Int = 0,
        var fall_2: Int = 0,
        var fall_3: Int = 0,
        var fall_4: Int = 0,
        var rise_0: Int = 0,
        var rise_1: Int = 0,
        var rise_2: Int = 0,
        var rise_3: Int = 0,
        var rise_4: Int = 0,
        var rise: Int = 0,
        var flat: Int = 0,
        var fall: Int = 0,
        var limit_up: Int = 0,
        var limit_down: Int = 0,
        var suspension: Int = 0,
        var relation_live_data: RelationLiveData? = null
) : Parcelable
