/*
 * Routes each touch on a view into the given GestureDetector.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class PortraitTouchListener(val detector: GestureDetector) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        detector.onTouchEvent(event)
        // Returning true claims the gesture, so later events keep arriving.
        return true
    }
}
