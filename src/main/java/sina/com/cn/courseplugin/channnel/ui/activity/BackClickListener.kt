/*
 * Closes a DiscussionAreaActivity when the view this listener is attached to is clicked. The
 * finish call sits between the NBS enter and exit instrumentation calls, and the click is reported
 * to Sensors Analytics after that.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
internal class BackClickListener(activity: DiscussionAreaActivity) : View.OnClickListener {
    /**
     * Held for the listener's lifetime; the listener uses it only to call finish.
     */
    internal val activity: DiscussionAreaActivity

    init {
        this.activity = activity
    }

    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        activity.apply{
            finish()
        }
        NBSActionInstrumentation.onClickEventExit();

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
