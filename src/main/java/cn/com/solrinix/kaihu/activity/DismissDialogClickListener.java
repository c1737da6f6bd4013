/*
 * Cancels the exit prompt by dismissing the dialog and leaving the activity open.
 * ConfirmCloseClickListener, by contrast, also schedules a finish.
 */
package cn.com.solrinix.kaihu.activity;

import android.view.View;

import cn.com.solrinix.kaihu.dialog.MessageDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {
    final OpenAccountActivity activity;
    final MessageDialog closeDialog;

    DismissDialogClickListener(OpenAccountActivity activity, MessageDialog closeDialog) {
        this.activity = activity;
        this.closeDialog = closeDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Analytics enter and exit hooks bracket the dismissal, and the Sensors view-click record
        // is sent last, in the same order as the other click listeners here.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        closeDialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
