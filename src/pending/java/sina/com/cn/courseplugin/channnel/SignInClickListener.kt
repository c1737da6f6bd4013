/*
 * Sign-in click handler: a visitor is sent to login and a not-logged-in sign-in event is reported,
 * a user for whom isToLoginOf or isSignedOf holds gets nothing, and otherwise requestChannelPageOf
 * runs followed by the logged-in sign-in event. Each return path closes the NBS bracket and tracks
 * the click first.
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
/**
 * 点击签到事件
 */
internal class SignInClickListener(private val fragment: CourseChannelFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // The visitor check runs before the other two, so a visitor is never matched by
        // isToLoginOf or isSignedOf.
        if (isVisitorOf(fragment)) {
            CourseInitHelper.getInstance().courseService.toLogin(fragment.context)
            val reportEvent = ReportEvent()
            reportEvent.setEventName("发现_未登录_点击签到")
            ReportManager.report(reportEvent)
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        } else if (isToLoginOf(fragment) || isSignedOf(fragment)) {
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // Reached only when all three checks are false; the report follows this call.
        requestChannelPageOf(fragment)
        /*
        * 埋点
        * */
        val reportEvent = ReportEvent()
        reportEvent.setEventName("发现_已登录_点击签到")
        ReportManager.report(reportEvent)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
