/*
 * Holds two nullable, mutable path and id pairs, which can be passed between components as
 * Parcelable or Serializable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class WeixinPro(var path: String? = null,
                     var id: String? = null,
                     var path2: String? = null,
                     var id2: String? = null) : Serializable, Parcelable
