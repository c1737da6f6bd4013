/*
 * Confirms closing. It dismisses the exit dialog, then finishes the activity 200 ms later through
 * FinishRunnable, which reads this listener's activity field.
 */
package cn.com.solrinix.kaihu.activity;

import android.os.Handler;
import android.view.View;

import cn.com.solrinix.kaihu.dialog.MessageDialog;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ConfirmCloseClickListener implements View.OnClickListener {
    final OpenAccountActivity activity;
    final MessageDialog closeDialog;

    ConfirmCloseClickListener(OpenAccountActivity activity, MessageDialog closeDialog) {
        this.activity = activity;
        this.closeDialog = closeDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        closeDialog.dismiss();
        // The no-argument Handler binds to the looper of the clicking thread, so the finish runs
        // on that thread after the dismissal has started. The delay is in milliseconds.
        new Handler().postDelayed(new FinishRunnable(this), 200);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
