/*
 * Sign-in click handler like SignInClickListener, but the not-logged-in sign-in event is reported
 * when isToLoginOf or isSignedOf holds, and a visitor is sent to login with no report. Otherwise
 * it calls requestChannelPageOf and reports the logged-in event.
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
internal class SignInTrackClickListener(private val fragment: CourseChannelFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Visitor path: login call only, then exit and tracking.
        if (isVisitorOf(fragment)) {
            CourseInitHelper.getInstance().courseService.toLogin(fragment.context)
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        } else if (isToLoginOf(fragment) || isSignedOf(fragment)) {
            // This branch reports an event but starts no request.
            val reportEvent = ReportEvent()
            reportEvent.setEventName("发现_未登录_点击签到")
            ReportManager.report(reportEvent)
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }

        // Runs only when all three checks are false; the event is reported right after this call.
        requestChannelPageOf(fragment)
        val reportEvent = ReportEvent()
        reportEvent.setEventName("发现_已登录_点击签到")
        ReportManager.report(reportEvent)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
