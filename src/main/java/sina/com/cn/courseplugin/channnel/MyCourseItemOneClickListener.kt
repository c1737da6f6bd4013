/*
 * Opens the course detail screen for the second course in the list when the view is clicked,
 * between the NBS enter and exit hooks, and then reports the click to SensorsData.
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
internal class MyCourseItemOneClickListener(private val courseFragment: CourseChannelFragment, private val myCourses: MutableList<NChannelMyCourse>):View.OnClickListener{
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // The list is read when the click happens, so it must hold at least two items then; index
        // 1 on a shorter list throws IndexOutOfBoundsException.
        CourseDetailLoadingActivity.launch(courseFragment.context,myCourses.get(1).id)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
