/*
 * Reloads the discussion area's data when its view is clicked. The reloadData call sits between
 * the NBS enter and exit instrumentation calls, and the click is reported to Sensors Analytics
 * afterwards.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
internal class RetryClickListener(activity: DiscussionAreaActivity) : View.OnClickListener {
    /**
     * Kept for the listener's lifetime, so repeated clicks reload the same activity.
     */
    private val activity: DiscussionAreaActivity = activity

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        activity.run {
            this.reloadData()
        }
        NBSActionInstrumentation.onClickEventExit();

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
