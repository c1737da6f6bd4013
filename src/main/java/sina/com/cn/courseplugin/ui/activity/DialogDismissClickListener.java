/*
 * Click handler that closes the material dialog it was built with; the click is wrapped in the
 * monitoring agent's enter and exit hooks and is then reported to the analytics tracker.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.MaterialDialog;

@NBSInstrumented
class DialogDismissClickListener implements View.OnClickListener {
    final PlayerCourseActivity activity;
    final MaterialDialog materialDialog;

    DialogDismissClickListener(final PlayerCourseActivity activity, final MaterialDialog materialDialog) {
        this.activity = activity;
        this.materialDialog = materialDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The dismiss call sits between the enter and exit hooks, so the agent counts closing the
        // dialog as part of this click.
        materialDialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
