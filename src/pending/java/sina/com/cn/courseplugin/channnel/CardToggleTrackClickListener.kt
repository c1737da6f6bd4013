/*
 * Does the same as CardToggleClickListener: every click calls turnToUserPersonalPageOf for the
 * fragment, without checking isVisitorOf, isToLoginOf or isSignedOf.
 */
package sina.com.cn.courseplugin.channnel

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
internal class CardToggleTrackClickListener(private val fragment: CourseChannelFragment) : View.OnClickListener {
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        // Called inside the NBS enter and exit bracket; Sensors then tracks the view.
        turnToUserPersonalPageOf(fragment)
        NBSActionInstrumentation.onClickEventExit()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
