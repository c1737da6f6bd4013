/*
 * Closes the MyFortuneCircleActivity it was built with when its view is clicked, with
 * instrumentation enter and exit hooks around the call and click tracking after it.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final MyFortuneCircleActivity activity;

    BackClickListener(MyFortuneCircleActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The exit hook and the tracking still run after this call, because finish only asks for
        // the activity to close.
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
