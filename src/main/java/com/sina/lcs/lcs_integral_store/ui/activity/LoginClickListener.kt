/*
 * A click handler object that only sends a statistics event named for the guess-page login. It
 * performs no login itself.
 */
package com.sina.lcs.lcs_integral_store.ui.activity

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ReportSender

@NBSInstrumented
object LoginClickListener: View.OnClickListener {
    override fun onClick(v: View?) {
        // 数据统计
        val statisticsEvent = ReportEvent()
        statisticsEvent.setEventName("猜涨跌_登录")
        ReportSender.report(statisticsEvent)
    }
}
