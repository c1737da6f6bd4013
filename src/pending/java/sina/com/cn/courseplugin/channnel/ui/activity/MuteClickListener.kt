/*
 * Handles clicks on the mute control of PortraitVideoActivity in the first-time guide. It reports
 * a named analytics event, then asks the activity to toggle its volume.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.DefaultReportEvent
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
class MuteClickListener(private val activity: PortraitVideoActivity) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The enter and exit calls bracket the report and the toggle, and Sensors click tracking
        // runs after both.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val event: ReportEvent = DefaultReportEvent()
        event.setEventName("学炒股_首次引导_视频静音")
        ReportManager.report(event)
        activity.toggleVolume()
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
