/*
 * Groups HomeVideoLiveDataModel items under one section title; both fields default to null, so
 * callers must check them before reading.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HomeVideoLiveModel(
    var title: String? = null,
    var data: MutableList<HomeVideoLiveDataModel>? = null,
) : Serializable, Parcelable
