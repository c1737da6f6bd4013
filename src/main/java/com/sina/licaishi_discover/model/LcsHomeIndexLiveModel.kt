/*
 * Carries the data of one home-index live entry as mutable constructor properties. Every property
 * has a default, so a call with no arguments is valid and leaves all fields null except the three
 * Int flags.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class LcsHomeIndexLiveModel(
        var id: String? = null,
        var circle_id: String? = null,
        var title: String? = null,
        var u_time: String? = null,
        var c_time: String? = null,
        var image_url: String? = null,
        var start_time: String? = null,
        var notice_id: String? = null,
        var p_uid: String? = null,
        var tag_text: String? = null,
        var tag_mode: String? = null,
        var route: TalkTopModel? = null,
        var name: String? = null,
        var image: String? = null,
        var live_img: String? = null,
        var people_num: String? = null,
        var band_logo: String? = null,
        var activity: LiveActivite? = null,
        var planner_info: PlannerInfo? = null,
        var live_status: Int = 0,
        var live_time: String? = null,
        var is_order: Int = 0,
        var summary: String? = null,
        var tag_type: String? = null,
        var is_attention: Int = 1,
        var video_duration: String? = null,
        var router: TalkTopModel? = null

):Parcelable
