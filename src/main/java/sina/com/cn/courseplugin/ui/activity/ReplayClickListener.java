/*
 * Click handler for the course player's restart label; it sends receiver event -113 with no bundle
 * and hides the label.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ReplayClickListener implements View.OnClickListener {
    private final CoursePlayerActivity.ControllerCover controller;

    ReplayClickListener(CoursePlayerActivity.ControllerCover controller) {
        this.controller = controller;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The label is hidden right here instead of waiting for HideRestartRunnable2, so a tap
        // removes it at once.
        controller.notifyReceiverEvent(-113, null);
        controller.tv_restart.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
