/*
 * Left-button handler for the success dialog built in PurchaseCallback.onSuccess. It dismisses
 * that dialog, which fires the PurchaseDismissListener attached to it, and it wraps the call in
 * the monitoring hooks and an analytics click report.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.MonicaDialog;

@NBSInstrumented
class DismissDialogClickListener implements View.OnClickListener {
    final PurchaseCallback purchaseCallback;
    /**
     * The success dialog that owns this button; the handler closes exactly this instance.
     */
    final MonicaDialog monicaDialog;

    DismissDialogClickListener(PurchaseCallback purchaseCallback1, MonicaDialog monicaDialog1) {
        purchaseCallback = purchaseCallback1;
        monicaDialog = monicaDialog1;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        monicaDialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
