/*
 * Adds a View extension that sends clicks through an OnSingleClickListener to a Kotlin lambda.
 */
package com.sina.lcs.utils

import android.view.View

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener

/**
 * view 的点击
 */
fun View.setSingleClickListener(block: (View) -> Unit) {
    this.setOnClickListener(object : OnSingleClickListener() {
        override fun onSingleClick(v: View) {
            block(v)
        }
    })
}
