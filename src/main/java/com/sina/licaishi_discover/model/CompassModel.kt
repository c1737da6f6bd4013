/*
 * Carries a nullable total, an Int lock that defaults to 0, a TalkTopModel and a HomeDanmuModel
 * list as one Parcelable.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable

import com.sina.licaishilibrary.model.TalkTopModel

import kotlinx.android.parcel.Parcelize

@Parcelize
class CompassModel(
        var total: Int? = null,
        var lock: Int = 0,
        var miniProgram: TalkTopModel? = null,
        var barrage: List<HomeDanmuModel>? = null
) : Parcelable
