/*
 * Carries a title, two image fields (img and image) and a TalkTopModel route as one Parcelable
 * object.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable

import com.sina.licaishilibrary.model.TalkTopModel

import kotlinx.android.parcel.Parcelize

@Parcelize
class EntranceModel(
        var title: String? = null,
        var img: String? = null,
        var image: String? = null,
        var route: TalkTopModel? = null
) : Parcelable
