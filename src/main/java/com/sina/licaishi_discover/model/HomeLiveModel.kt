/*
 * Live entry data class holding image, title, column, status and time strings, with an optional
 * embedded HistoryVideo.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.io.Serializable

/**
 * Both interfaces reach into history_video, which works because HistoryVideo is itself
 * Serializable and Parcelable.
 */
@Parcelize
data class HomeLiveModel(var image: String? = null,
                         var title: String? = null,
                         var column: String? = null,
                         var status: Int = 0,
                         var time_string: String? = null,
                         var start_time: String? = null,
                         var c_time: String? = null,
                         var history_video: HistoryVideo? = null) :Serializable,Parcelable
