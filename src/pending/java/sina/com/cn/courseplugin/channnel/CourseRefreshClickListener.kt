/*
 * Click listener with three outcomes: a visitor is sent to login through the course service, a
 * user for whom isToLoginOf or isSignedOf holds gets nothing, and anyone else goes to
 * turnToUserPersonalPageOf. Every path calls onClickEventExit and Sensors tracking once before
 * leaving.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.CourseInitHelper

@NBSInstrumented
internal class CourseRefreshClickListener(private val fragment: CourseChannelFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Checked first, so a visitor never reaches the second test.
        if (isVisitorOf(fragment)) {
            CourseInitHelper.getInstance().courseService.toLogin(fragment.context)
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        } else if (isToLoginOf(fragment) || isSignedOf(fragment)) {
            // Nothing but the instrumentation calls runs on this path.
            NBSActionInstrumentation.onClickEventExit()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            return
        }
        turnToUserPersonalPageOf(fragment)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
