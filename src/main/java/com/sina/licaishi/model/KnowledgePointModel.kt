package com.sina.licaishi.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A finance knowledge point shown from an H5 page: title, text, picture, how many found it
 * useful (praise) and whether this user did (is_praise "1").
 */
@Parcelize
data class KnowledgePointModel(
        var title: String? = null,
        var content: String? = null,
        var image: String? = null,
        var praise: Int = 0,
        var is_praise: String? = null
) : Parcelable
