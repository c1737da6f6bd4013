/*
 * Adds a TextView helper that sets the text, or hides the view when the text is null or empty.
 */
package com.sina.licaishi_library.utils

import android.text.TextUtils
import android.view.View
import android.widget.TextView

/**
 * description：扩展函数
 */
fun TextView.setVisiableText(text: String?) {
    if (TextUtils.isEmpty(text)) {
        visibility = View.GONE
    } else {
        setText(text)
        visibility = View.VISIBLE
    }
}
