/*
 * Holds three read-only strings and one mutable, nullable Android Bitmap.
 */
package com.sina.licaishi.ui.activity.live.beans

import android.graphics.Bitmap

data class ShareInfo(
    val share_text: String,
    val subtitle: String,
    val share_pic: String,
    var bmp:Bitmap?
)
