/*
 * A Parcelable pair holding a nullable planner id and a nullable name, both kept as strings.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class AttentionPlannerInfo(var planner_id: String? = null,
                           var name: String? = null) : Parcelable
