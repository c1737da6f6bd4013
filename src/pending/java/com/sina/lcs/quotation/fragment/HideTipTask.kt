/*
 * A TimerTask that hides the quotation_sign_dialog_cl tip of a QuotationDetailFragment. run
 * executes on the Timer's thread, so there it only checks that the tip exists and is not already
 * GONE. It then posts the actual hide, setting GONE with the bottom_pop_exit animation, through
 * the tip view.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.lcs.quotation.R
import java.util.TimerTask

class HideTipTask(private val quotationFragment: QuotationDetailFragment?) : TimerTask() {
    // 提示框仍可见时，在主线程以动画隐藏
    override fun run() {
        if (quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl) == null) {
            return
        }
        if (quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility == View.GONE
        ) {
            return
        }
        quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.post(Runnable {
            // This check goes through view?, so if the fragment's view is gone by the time the
            // runnable runs, it returns instead of reaching the requireView calls below.
            if (quotationFragment!!.view?.findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl) == null)
                return@Runnable
            val exitAnimation = AnimationUtils.loadAnimation(quotationFragment!!.view?.context, R.anim.bottom_pop_exit)
            quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.GONE
            quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.animation = exitAnimation
        })
    }
}
