/*
 * Parcelable banner entry whose title, two image strings and TalkTopModel route all default to
 * null.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class LcsHomeIndexBannerModel(
    var title: String? = null,
    var img: String? = null,
    var image: String? = null,
    var route: TalkTopModel? = null
): Parcelable {
}
