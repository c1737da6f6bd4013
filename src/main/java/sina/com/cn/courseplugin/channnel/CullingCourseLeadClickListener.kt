/*
 * Click listener that opens the course detail loading screen for the first entry of the course
 * list, using the fragment's context; its body is the same as CullingCourseFirstClickListener's.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import sina.com.cn.courseplugin.channnel.model.NChannelMyCourse
import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity

/**
 * 点击精选课程的第一门课程
 */

@NBSInstrumented
internal class CullingCourseLeadClickListener(private val fragment: CourseChannelFragment,
                                     private val cullingCourses: List<NChannelMyCourse>)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // NBS enter comes before the launch and exit after it, with Sensors tracking last.
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Needs at least one course in the list, or index 0 throws.
        CourseDetailLoadingActivity.launch(fragment.context, cullingCourses[0].id)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
