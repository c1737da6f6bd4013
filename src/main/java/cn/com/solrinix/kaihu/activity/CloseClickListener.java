/*
 * Handles a click by asking the held activity to show its exit dialog. The call is wrapped in the
 * click hooks of the two analytics agents.
 */
package cn.com.solrinix.kaihu.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CloseClickListener implements View.OnClickListener {
    final OpenAccountActivity activity;

    CloseClickListener(OpenAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // The enter and exit hooks bracket the handler body. The Sensors view-click record is sent
        // after the exit hook.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.showExitDialog();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
