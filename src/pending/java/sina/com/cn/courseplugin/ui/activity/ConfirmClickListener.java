/*
 * Starts payment from the popup's confirm button using the price shown on screen, then closes the
 * popup. Agent hooks and an analytics click report surround the work.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class ConfirmClickListener implements View.OnClickListener {
    final InfinityCourseActivity activity;

    ConfirmClickListener(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The price is read from the limitSalePriceView text exactly as displayed, so that view
        // must hold the value the payment expects. Course id and title come from the activity's
        // model, and the last argument is 2.
        this.activity.startPayment(this.activity.limitSalePriceView.getText().toString(), this.activity.model.getCourse_id(), this.activity.model.getTitle(), 2);
        // The popup is dismissed only after startPayment has been called.
        this.activity.payPopup.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
