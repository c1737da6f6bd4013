/*
 * Opens DiscussionAreaActivity from the talk fragment on click, between the NBS enter/exit hooks
 * and before the Sensors Data click tracking.
 */
package sina.com.cn.courseplugin.channnel.ui.fragment

import android.content.Intent
import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import sina.com.cn.courseplugin.channnel.ui.activity.DiscussionAreaActivity

@NBSInstrumented
internal class DiscussionAreaClickListener(private val fragment: LcsCourseTalkFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(v: View) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        // If the fragment is not attached when the click arrives, context!! throws, and the exit
        // hook and tracking call are then not reached.
        val intent = Intent(fragment.context!!, DiscussionAreaActivity::class.java)
        fragment.startActivity(intent)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
