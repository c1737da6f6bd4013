/*
 * Bundles a title, description, image and route into one parcelable record.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import com.sina.licaishilibrary.model.TalkTopModel
import kotlinx.android.parcel.Parcelize

/**
 * Every field defaults to null, so an empty constructor call is valid.
 */
@Parcelize
class LcsHomeIndexMarketModel(
        var title: String? = null,
        var desc: String? = null,
        var image: String? = null,
        var route: TalkTopModel? = null
):Parcelable
