/*
 * Handles the nice-course fragment's course entry click: it reports an analytics event through
 * ReportManager.report, then starts MyCourseActivityNew, with the NBS hooks around the work and
 * Sensors Data tracking last.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.Intent
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.reporter.ReportEvent
import com.reporter.ReportManager
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.ui.activity.MyCourseActivityNew

@NBSInstrumented
internal class MyCourseEntryClickListener(private val fragment: LcsNiceCourseFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        ReportEvent().also {
            it.setEventName("学炒股_我的课程_查看全部")
            ReportManager.report(it)
        }
        // The fragment's own startActivity is used, so the new screen launches through the
        // fragment's host activity.
        fragment.startActivity(Intent(fragment.context, MyCourseActivityNew::class.java))
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

}
