/*
 * Closes the order confirm dialog on click unless the dialog's submitting flag is set. Each click
 * is wrapped in NBS click instrumentation and reported to Sensors Data analytics, whichever path
 * it takes.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class DismissClickListener implements View.OnClickListener {
    final FortuneOrderConfirmDialog dialog;

    DismissClickListener(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        this.dialog = fortuneOrderConfirmDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        // Every enter call is paired with onClickEventExit, so the early return repeats the exit
        // and tracking calls before it leaves.
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // the dialog cannot be closed while an order is being submitted
        if (this.dialog.submitting) {
            // A blocked click is still reported to analytics as a click on the view.
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        this.dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
