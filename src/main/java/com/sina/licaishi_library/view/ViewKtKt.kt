/*
 * Adds a View helper that wraps a lambda in an OnSingleClickListener and passes it the clicked
 * view.
 */
package com.sina.licaishi_library.view

import android.view.View

import com.sina.licaishi.commonuilib.listener.OnSingleClickListener

fun android.view.View.setSingleClickListener(block: (view:View)->Unit) {
    setOnClickListener(object: OnSingleClickListener() {
        override fun onSingleClick(view: View) {
            block.invoke(view)
        }
    })
}
