package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Tags
 * 理财师信息
 *       个人和小站 动态房间音频视频直播
 *
 */
@Parcelize
class TabsModel(
    var dynamic: String? = null,
    var has_room: String? = null,
    var audio: String? = null,
    var video: String? = null,
    var history: String? = null
) : Parcelable
