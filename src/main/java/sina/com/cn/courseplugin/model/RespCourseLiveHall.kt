/*
 * A live hall response that can be parcelled and serialized. Every field defaults to null, so any
 * of its lists may be absent.
 */
package sina.com.cn.courseplugin.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class RespCourseLiveHall(
        var live: List<RespCourseLiveItemModel>? = null,
        var pre: List<RespCourseLiveItemModel>? = null,
        var back: List<RespCourseLiveItemModel>? = null,
        var live_top: RespCourseLiveItemModel? = null,
        var live_playback: List<RespCourseLiveItemModel>? = null,
        var notice_data: List<RespCourseLiveItemModel>? = null,
) : Parcelable, Serializable
