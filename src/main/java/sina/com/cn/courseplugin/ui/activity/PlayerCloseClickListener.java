/*
 * Close listener that finishes PlayerCourseActivity when its view is clicked.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class PlayerCloseClickListener implements View.OnClickListener {
    final PlayerCourseActivity activity;

    PlayerCloseClickListener(PlayerCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // finish() runs between the NBS enter and exit calls, so it sits inside that instrumented
        // span. The Sensors Data view click is tracked only after the exit call.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
