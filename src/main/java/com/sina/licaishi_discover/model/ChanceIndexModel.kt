/*
 * Bundles the entrance routes and the strategy list. As a data class, its equality compares both
 * lists, and it is both Parcelable and Serializable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import java.io.Serializable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class ChanceIndexModel(
    var entrance: List<TalkTopModel>? = null,
    var strategy: MutableList<ChanceStrategyModel>? = null
) : Serializable, Parcelable
