/*
 * Opens the course detail loading screen for the first course in the list, passing the fragment's
 * context and that course's id. The NBS enter and exit calls bracket the launch, and Sensors click
 * tracking runs last.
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
 * 精选课程第一门课程点击事件
 */
internal class CullingCourseFirstClickListener(private val fragment: CourseChannelFragment,
                                      private val cullingCourses: List<NChannelMyCourse>)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Index 0 needs a non-empty list at click time; an empty one throws
        // IndexOutOfBoundsException.
        CourseDetailLoadingActivity.launch(fragment.context, cullingCourses[0].id)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
