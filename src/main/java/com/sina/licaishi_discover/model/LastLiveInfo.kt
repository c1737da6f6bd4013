/*
 * Describes a live session by title, start time and nested planner details, each optional and
 * parcelable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class LastLiveInfo(
    var title: String? = null,
    var start_time: String? = null,
    var planner_info: AttentionPlannerInfo? = null
): Parcelable
