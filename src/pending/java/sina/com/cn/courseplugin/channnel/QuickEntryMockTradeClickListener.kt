/*
 * Handles a quick-entry tap by first logging a fixed-title event tagged with the current login
 * state. It then branches on isVisitorOf(): a visitor is asked to log in, and a non-visitor is
 * passed to turnToMockTradeActivity on the course service. Each branch ends by closing the NBS
 * hook and tracking the click.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.CourseInitHelper

@NBSInstrumented
internal class QuickEntryMockTradeClickListener(private val courseFragment: CourseChannelFragment):View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // The event is built and sent before any branching, so every tap is reported whatever the
        // login state.
        ReportManager.report(ReportEvent().apply {
                setEventName("我的_快捷入口上")
                setTitle("模拟交易")
                setLoginStatus(if(courseFragment.isVisitorOf()) "未登录" else "登录")
        })
        // The visitor state is read a second time here; both reads decide the same branch only if
        // the state does not change in between.
        if(courseFragment.isVisitorOf()){
            CourseInitHelper.getInstance().courseService.toLogin(courseFragment.context)
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            // Returning early keeps visitors away from the mock-trade call while still pairing the
            // enter hook.
            return
        }
        CourseInitHelper.getInstance().courseService.turnToMockTradeActivity(courseFragment.context)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
