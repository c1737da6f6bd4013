/*
 * A TimerTask that shows the quotation_sign_dialog_cl tip only while the fragment's quoteIsFocus
 * is false. The check runs on the timer thread. The VISIBLE change with the bottom_pop_enter
 * animation is posted through the tip view.
 */
package com.sina.lcs.quotation.fragment

import android.view.View
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintLayout
import com.sina.lcs.quotation.R
import java.util.TimerTask

class ShowTipTask(private val quotationFragment: QuotationDetailFragment?) : TimerTask() {
    // 未关注时，在主线程以动画显示提示框
    override fun run() {
        // quoteIsFocus is read once when the task fires, so a change made between posting and
        // running the runnable is not seen.
        if (quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl) != null && !quotationFragment.quoteIsFocus) {
            quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.post(Runnable {
                // This recheck uses requireView, so it needs the fragment's view to still exist
                // when the runnable runs; it only guards against the tip view being absent.
                if (quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl) == null)
                    return@Runnable
                val enterAnimation = AnimationUtils.loadAnimation(quotationFragment!!.view?.context, R.anim.bottom_pop_enter)
                quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.visibility = View.VISIBLE
                quotationFragment!!.requireView().findViewById<ConstraintLayout>(R.id.quotation_sign_dialog_cl)?.animation = enterAnimation
            })
        }
    }
}
