/*
 * Holds string counts and titles, int flags, and nested planner, info and circle objects, and
 * @Parcelize writes and reads them all through a Parcel.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

import com.sina.licaishi_library.model.PlannerInfo

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel

/**
 * Only live_status and circle_id have no default, so every caller must pass them, while the other
 * ten properties may be left out.
 */
@Parcelize
class LcsHomeBigShotDynamicInfo(
    var type: String? = null,
    var is_attention: Int = 0,
    var praise_number: String? = null,
    var is_praise: Int = 0,
    var view_number: String? = null,
    var planner_info: PlannerInfo? = null,
    var info: LcsHomeDynamicInfo? = null,
    var id: Int = 0,
    var title: String? = null,
    var furtuneCircleDynamicInfo: FurtuneCirlceDetailModel.FurtuneCircleDynamicInfo? = null,
    var live_status: String?,
    var circle_id: String?
) : Parcelable
