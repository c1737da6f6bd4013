/*
 * Starts CourseCullingActivity when the bound view is clicked, passing the fragment's current
 * channel course along. The data is nested: the "course_culling_bundle" extra holds a Bundle whose
 * "course_culling" key holds the serializable course.
 */
package sina.com.cn.courseplugin.channnel

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.channnel.ui.activity.CourseCullingActivity

@NBSInstrumented
internal class CourseCullingClickListener (private val fragment:CourseChannelFragment): View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // The NBS enter and exit calls wrap the whole navigation, so the action covers building
        // the intent and starting the activity.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val intent = Intent(fragment.context, CourseCullingActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable("course_culling", fragment.getChannelCourse())
        intent.putExtra("course_culling_bundle", bundle)
        // The fragment must still be attached here, since a null activity makes the !! throw.
        fragment.activity!!.startActivity(intent)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
