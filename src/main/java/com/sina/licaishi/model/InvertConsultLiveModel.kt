/*
 * One parcelable consult live message.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * type defaults to -1, which matches none of the sender codes 1, 2 or 3.
 */
@Parcelize
class InvertConsultLiveModel(
    var sequence_no: String? = null,
    var type: Int = -1, // 1和2 表示用户所发 3表示理财师发
    var msg: String? = null,
    var c_time: String? = null
) : Parcelable
