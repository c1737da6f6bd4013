/*
 * Feeds every touch on a view to the supplied GestureDetector.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class PortraitTouchListener2(val detector: GestureDetector) : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        detector.onTouchEvent(event)
        // Consuming the event means views underneath never receive these touches.
        return true
    }
}
