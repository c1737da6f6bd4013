/*
 * A parcelable record that pairs a title and image with planner details.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.PlannerInfoModel
import kotlinx.android.parcel.Parcelize

/**
 * This model uses PlannerInfoModel from the shared library, while the live and strategy models use
 * PlannerInfo.
 */
@Parcelize
class LcsHomeIndexUserAttenInfo(
        var title: String? = null,
        var image: String? = null,
        var planner_info: PlannerInfoModel? = null
):Parcelable
