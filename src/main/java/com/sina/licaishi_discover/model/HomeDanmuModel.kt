/*
 * Parcelable holder of three nullable strings, each defaulting to null.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class HomeDanmuModel(var name: String? = null, var image: String? = null, var symbol_name: String? = null) : Parcelable
