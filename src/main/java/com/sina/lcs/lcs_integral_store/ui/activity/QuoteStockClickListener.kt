/*
 * A click listener for the recommended-quote area. On click it first reports a statistics event.
 * It then hands the activity, the banner layout and the JSON form of the list's second element to
 * the store service's banner click handler.
 */
package com.sina.lcs.lcs_integral_store.ui.activity

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.gson.Gson
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ReportSender
import com.sina.lcs.lcs_integral_store.LcsIntegralStoreInitHelper
import com.sina.lcs.lcs_integral_store.R

@NBSInstrumented
class QuoteStockClickListener constructor(private val list: List<Any>,
                                          private val activity: IntegralGuessActivity)
    : View.OnClickListener {
    override fun onClick(v: View?) {
        // 数据统计
        val statisticsEvent = ReportEvent()
        statisticsEvent.setEventName("猜涨跌_自选")
        ReportSender.report(statisticsEvent)
        // list[1] needs at least two elements. With a shorter list, clicking throws
        // IndexOutOfBoundsException.
        LcsIntegralStoreInitHelper.getInstance().lcsIntegralStoreService.setBannerClickListener(
                activity, activity.findViewById<ConstraintLayout>(R.id.ll_config_banner), Gson().toJson(list[1]))
    }
}
