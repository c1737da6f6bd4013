package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * 字段来说：
 *title 标题
 *video_id ID
 *column_type 栏目类型
 *current_item   当前进度
 *c_time   点播时间
 *image   图片
 * */
@Parcelize
data class HistoryVideo(var title: String? = null,
                        var video_id: String? = null,
                        var current_item: Int = 0,
                        var image: String? = null,
                        var column_type: String? = null,
                        var c_time: String? = null,
                        var column_title: String? = null) : Serializable, Parcelable
