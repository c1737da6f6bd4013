/*
 * Closes the given PopupWindow when the animation it listens to ends; the other three callbacks do
 * nothing.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.animation.Animator
import android.widget.PopupWindow

class ShareAnimatorListener(private val popupWindow: PopupWindow) : Animator.AnimatorListener {
    override fun onAnimationRepeat(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        // A cancelled animation also reports end, so the popup closes then too.
        popupWindow.dismiss()
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationStart(animation: Animator) {

    }
}
