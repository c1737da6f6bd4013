/*
 * Swallows every touch event on the view it is attached to by always returning true.
 */
package com.sina.lcs.quotation.fragment

import android.view.MotionEvent
import android.view.View

object QuotationDetailGuideTouchListener1 : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return true
    }
}
