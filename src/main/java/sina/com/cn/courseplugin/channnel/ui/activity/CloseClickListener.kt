/*
 * Finishes the CourseCullingActivity it was built with when clicked. The NBS enter and exit calls
 * bracket the finish, and Sensors click tracking runs after the exit call.
 */
package sina.com.cn.courseplugin.channnel.ui.activity

import android.view.View
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

@NBSInstrumented
internal class CloseClickListener(activity: CourseCullingActivity) : View.OnClickListener {

    val activity : CourseCullingActivity;
    init {
        this.activity = activity
    }
    @SensorsDataInstrumented
    override fun onClick(view: View?) {
        // Enter is paired with the exit call below. finish only asks for teardown and returns, so
        // the exit call still runs.
        NBSActionInstrumentation.onClickEventEnter(view,this);
        activity.run {
            finish()
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
