/*
 * Creates an AlivcSignPop on the fragment, attaches its callback listener and animates it in just
 * above the anchor view. It is not shown when the activity is missing, finishing or full screen.
 */
package com.sina.licaishi.ui.activity.live.ui

import android.view.View

import com.sina.licaishi.commonuilib.indicator.util.UIUtil
import com.sina.licaishi.ui.activity.live.isFullScreen
import com.sina.licaishicircle.views.AlivcSignPop

class ShowBoxGuideRunnable(val portrait: PortraitSurfaceFragment, val anchorView: View) : Runnable{
    override fun run() {
        if (portrait.activity == null) return
        portrait.alivcSignPop = AlivcSignPop(portrait.activity, 5)
        portrait.alivcSignPop!!.setListener(ShowBoxGuidePopListener(this))
        try {
            val location = IntArray(2)
            anchorView.getLocationInWindow(location)
            if ((portrait.activity != null && portrait.activity!!.isFinishing) || (portrait.activity != null && portrait.activity!!.isFullScreen())) return
            // Shifts up 45dp: anchor y=500 at density 2 shows at y=410.
            portrait.alivcSignPop?.showAtLocationByAnim(anchorView, 0, location[0], location[1] - UIUtil.dip2px(anchorView.context, 45.0))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
