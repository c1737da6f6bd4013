/*
 * Opens the course detail loading screen for the second course of the list, using the fragment's
 * context and that course's id, between the NBS enter and exit calls and before Sensors click
 * tracking.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

import sina.com.cn.courseplugin.channnel.model.NChannelMyCourse
import sina.com.cn.courseplugin.ui.activity.CourseDetailLoadingActivity

@NBSInstrumented
/**
 * 精选课程第2门课程点击事件
 */
internal class CullingCourseSecondClickListener(private val fragment: CourseChannelFragment,
                                       private val cullingCourses: List<NChannelMyCourse>)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Index 1 means the list must hold two or more courses when clicked; with only one, this
        // throws IndexOutOfBoundsException before onClickEventExit runs.
        CourseDetailLoadingActivity.launch(fragment.context, cullingCourses[1].id)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
