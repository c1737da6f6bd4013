/*
 * Posted with a delay on the bottom bar, it runs on the UI thread, finds the fragment's bottom bar
 * and asks it to show the DK notify popup for the fragment's activity. The fragment's view must
 * still exist, or the non-null assertion throws.
 */
package com.sina.lcs.quotation.fragment

import com.sina.lcs.quotation.R
import com.sina.lcs.quotation.widget.QuotationDetailBottomBar

class QuotationDetailDkNotifyRunnable(private val listener: QuotationDetailSignalListener) : Runnable {
    override fun run() {
        listener.detailFragment.view!!.run {
            val bottomBar = findViewById<QuotationDetailBottomBar>(R.id.ll_bottom_container)
            bottomBar?.showDKNotifyPop(listener.detailFragment.activity)
        }
    }
}
