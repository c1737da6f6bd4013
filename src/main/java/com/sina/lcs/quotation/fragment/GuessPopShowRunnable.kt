/*
 * When run, shows the layout_guess_pop view of a QuotationDetailFragment with the bottom_pop_enter
 * animation and wires up its two click handlers. Both handlers hide the popup through one shared
 * runnable, which sets it GONE with the bottom_pop_exit animation. A tap on the cancel icon posts
 * that runnable at once. A tap on the popup itself delays it by 300 ms and opens the integral
 * store screen. Each click is wrapped in NBS enter and exit calls and reported to Sensors Data.
 * The fragment must be non-null and have its view created when run, or the !! and requireView
 * calls throw.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.util.QuotationHelper

class GuessPopShowRunnable(private val quotationFragment: QuotationDetailFragment?) : Runnable {

    override fun run() {
        val enterAnimation = AnimationUtils.loadAnimation(quotationFragment!!.context, R.anim.bottom_pop_enter)
        quotationFragment!!.requireView().findViewById<View>(R.id.layout_guess_pop)?.visibility = View.VISIBLE
        quotationFragment!!.requireView().findViewById<View>(R.id.layout_guess_pop)?.animation = enterAnimation
        val dismissRun = Runnable {
            val exitAnimation = AnimationUtils.loadAnimation(quotationFragment!!.context, R.anim.bottom_pop_exit)
            quotationFragment!!.requireView().findViewById<View>(R.id.layout_guess_pop)?.visibility = View.GONE
            quotationFragment!!.requireView().findViewById<View>(R.id.layout_guess_pop)?.animation = exitAnimation
        }
        quotationFragment!!.requireView().findViewById<View>(R.id.layout_guess_pop)?.findViewById<ImageView>(R.id.iv_cancel)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                // The runnable is posted through view?.post, so nothing happens if the fragment's
                // view is already gone when the icon is clicked.
                quotationFragment!!.view?.post(dismissRun)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
        quotationFragment!!.requireView().findViewById<View>(R.id.layout_guess_pop)?.setOnClickListener(object : View.OnClickListener {
            @SensorsDataInstrumented
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                v.postDelayed(dismissRun, 300)
                QuotationHelper.getInstance().navigator.turnToIntegralStoreActivity(v.context)
                NBSActionInstrumentation.onClickEventExit()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        })
    }
}
