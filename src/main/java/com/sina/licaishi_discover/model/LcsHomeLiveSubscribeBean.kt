/*
 * Bundles a set of nullable strings for planner, id, title, image, tag, start time and outline
 * with two Int flags and a TalkTopModel route. It can be passed as Parcelable or Serializable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

/**
 * tag_type alone defaults to -1, so an instance built with no arguments has is_subscribe 0,
 * tag_type -1 and every other field null.
 */
@Parcelize
class LcsHomeLiveSubscribeBean(
        var planner_name: String? = null,
        var planner_id: String? = null,
        var id: String? = null,
        var title: String? = null,
        var image: String? = null,
        var tag: String? = null,
        var start_time: String? = null,
        var is_subscribe: Int = 0,
        var tag_type: Int = -1,
        var outline_title: String? = null,
        var route: TalkTopModel? = null
) : Parcelable, Serializable
