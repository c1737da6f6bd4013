/*
 * Dismisses the payment popup of the infinity course page on click. The call is wrapped in the
 * performance agent's enter and exit hooks and followed by an analytics click report.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {
    final InfinityCourseActivity activity;

    DismissDialogClickListener(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // payPopup must exist by the time this fires; the behaviour matches
        // CloseDialogClickListener.
        activity.payPopup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
