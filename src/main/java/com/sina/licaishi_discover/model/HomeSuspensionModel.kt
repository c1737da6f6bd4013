/*
 * Holds two image strings, a title and a route value, all nullable and parcelable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeSuspensionModel(var img: String? = null, var img2: String? = null, var route: TalkTopModel? = null, var title: String? = null) : Parcelable
