/*
 * Opens the course detail loading screen for the first entry of myCourses, with the fragment's
 * context, wrapped in the NBS enter and exit calls and followed by Sensors click tracking.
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
 * 点击加入课程的课程点击事件
 */
internal class MyCourseClickListener(private val fragment: CourseChannelFragment,
                            private val myCourses: List<NChannelMyCourse>)
    : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Only index 0 is read, so any further courses in myCourses are never opened here; an
        // empty list throws IndexOutOfBoundsException.
        CourseDetailLoadingActivity.launch(fragment.context, myCourses[0].id)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
