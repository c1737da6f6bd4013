/*
 * Carries the text, symbol list, planner and route of one home-index strategy as a parcelable
 * record.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize

/**
 * Only seven_day has a non-null default, so a record built without it reads +0% rather than null.
 */
@Parcelize
class LcsHomeIndexStrategyModel(
        var type: String? = null,
        var title: String? = null,
        var desc: String? = null,
        var seven_day: String? = "+0%",
        var symbols: ArrayList<SymbolsInfo>? = null,
        var planner_info: PlannerInfo? = null,
        var route: TalkTopModel? = null
):Parcelable
