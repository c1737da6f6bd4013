/*
 * Pairs a banner img string with an optional TalkTopModel route; both default to null.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class BannerInfoModel(
    var img: String? = null,
    var route: TalkTopModel? = null
): Parcelable
