/*
 * Click handler for the confirm-order dialog with no action of its own: onClick only opens and
 * closes the performance-monitoring hook and then reports the click to the analytics tracker.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ClickTrackListener implements View.OnClickListener {
    final FortuneOrderConfirmDialog dialog;

    ClickTrackListener(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        dialog = fortuneOrderConfirmDialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        // consumes the click; only tracking is done
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The exit hook closes the enter call above before the analytics report, the same order
        // the other click listeners in this package use.
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
