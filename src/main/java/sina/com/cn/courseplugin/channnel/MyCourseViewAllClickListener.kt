/*
 * On a tap, sends a fixed-name report event and then opens MyCourseActivityNew. NBS click hooks
 * surround both steps, and SensorsData records the view click after the exit hook.
 */
package sina.com.cn.courseplugin.channnel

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
internal class MyCourseViewAllClickListener(private val courseFragment: CourseChannelFragment): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // The report comes first, so a tap is counted even if the activity launch below throws.
        ReportManager.report(ReportEvent().apply { setEventName("学炒股_我的课程_查看全部") })
        // The Intent uses the fragment's context, and the launch goes through the fragment, which
        // must be attached at click time.
        courseFragment.startActivity(Intent(courseFragment.context,MyCourseActivityNew::class.java))
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
