/*
 * Describes one live or video item: ids, title, images, counts and times as nullable fields, plus
 * a TalkTopModel router and a list of comment strings.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeVideoLiveDataModel(
    var id: String? = null,//直播ID
    var people_num: Int? = 0,//看过人数
    var title: String? = null,//标题
    var image: String? = null,//大图片
    var name: String? = null,//主营类型
    var p_uid: String? = null,//主营uid
    var circle_id: String? = null,//圈子ID
    var start_time: String? = null,//开始时间
    var tag: String? = null,//标签
    var video_id: String? = null,//视频ID
    var column_type: String? = null,//直播栏目类型
    var c_time: String? = null,//创建时间
    var interact_num: String? = null,//看过人数
    var router: TalkTopModel? = null,
    var comments: MutableList<String>? = null,
    var live_img: String? = null,//配图
    var video_duration: Double? = null,//视频时长
) : Serializable, Parcelable
