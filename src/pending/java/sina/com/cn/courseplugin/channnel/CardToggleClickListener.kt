/*
 * Click listener that calls turnToUserPersonalPageOf for the fragment on every click, with no
 * visitor or sign-state check, between the NBS enter and exit calls.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
internal class CardToggleClickListener(private val fragment: CourseChannelFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        turnToUserPersonalPageOf(fragment)
        NBSActionInstrumentation.onClickEventExit()
        // Sensors tracking runs after the NBS exit, as in the other listeners here.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
