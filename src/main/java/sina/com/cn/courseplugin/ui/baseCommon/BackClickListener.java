/*
 * Routes a click on its view to the course activity's back handling, wrapped in click
 * instrumentation from two monitoring libraries.
 */
package sina.com.cn.courseplugin.ui.baseCommon;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class BackClickListener implements View.OnClickListener {
    final CourseBaseActivity activity;

    BackClickListener(CourseBaseActivity courseBaseActivity) {
        this.activity = courseBaseActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the back action so the monitoring agent sees the whole
        // handler, and the analytics click event is recorded after it.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        activity.onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
