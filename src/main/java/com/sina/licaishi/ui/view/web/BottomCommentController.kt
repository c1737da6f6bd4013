/*
 * Host hooks for submitting comments, hiding the keyboard and posting delayed messages.
 */
package com.sina.licaishi.ui.view.web

import android.os.Message

interface BottomCommentController {
    fun submitComment(comment: String)
    fun hideSoftInput()
    fun sendMessageDelayed(msg: Message, delayMillis: Long)
}
