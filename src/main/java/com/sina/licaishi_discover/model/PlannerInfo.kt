/*
 * A Parcelable planner record whose Parcelize-generated code writes ids, name and image; every
 * field is mutable and defaults to null.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class PlannerInfo(
        var planner_id:String? = null,   //库里id
        var name:String? = null,
        var image:String? = null,
        var id:String? = null
) : Parcelable
