/*
 * Parcelable reply content whose type string names its kind, TEXT or IMAGE.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * All fields are nullable and default to null.
 */
@Parcelize
class InvertConsultLiveReply(
    var type: String? = null, //TEXT, IMAGE
    var title: String? = null,
    var subTitle: String? = null,
    var context: String? = null,
    var url: String? = null
) : Parcelable
