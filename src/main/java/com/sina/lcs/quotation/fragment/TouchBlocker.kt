/*
 * Returns true for every touch, so the view's own touch handling never runs.
 */
package com.sina.lcs.quotation.fragment

import android.view.MotionEvent
import android.view.View

internal object TouchBlocker : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
