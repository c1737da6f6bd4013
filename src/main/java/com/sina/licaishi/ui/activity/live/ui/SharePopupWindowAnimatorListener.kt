/*
 * Closes the given PopupWindow once an attached animation ends, so the popup stays on screen while
 * that animation plays; the start, repeat and cancel callbacks do nothing.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.animation.Animator
import android.widget.PopupWindow

class SharePopupWindowAnimatorListener(private val popupWindow: PopupWindow) : Animator.AnimatorListener {
    override fun onAnimationEnd(animation: Animator) {
        popupWindow.dismiss()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

    override fun onAnimationStart(animation: Animator) {}
}
