/*
 * Holds a tag's text plus its font and background colour strings; any of them may be null.
 */
package com.sina.licaishi_discover.model

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
class StgTag(
        var font_color: String? = null,
        var bg_color: String? = null,
        var txt: String? = null
) : Parcelable
