/*
 * Holds an optional title, img string and TalkTopModel route, made parcelable by Parcelize.
 */
package com.sina.licaishi.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize

@Parcelize
class NewsPopUpWindow(
        var title: String? = null,
        var img: String? = null,
        var route: TalkTopModel? = null) : Parcelable
