/*
 * Opens the course detail when the subscribed course screen's jump control is clicked. It uses the
 * same openCourseDetail method that the redirect countdown calls when it runs out, so both routes
 * lead to one place. Agent hooks and an analytics click report surround the call.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class JumpClickListener implements View.OnClickListener {
    final SubscribedCourseActivity activity;

    JumpClickListener(SubscribedCourseActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        activity.openCourseDetail();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
