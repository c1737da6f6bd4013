/*
 * Click handler that moves the user from the confirm-order dialog to the recharge flow. It asks
 * the course service, reached through the CourseInitHelper singleton, to open the recharge dialog
 * with this dialog's context and fragment manager, and then dismisses this dialog. The whole step
 * sits inside the monitoring enter and exit hooks and ends with an analytics click report.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class RechargeClickListener implements View.OnClickListener {
    final FortuneOrderConfirmDialog dialog;

    RechargeClickListener(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        dialog = fortuneOrderConfirmDialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Context and fragment manager are read before the dismiss below, so the recharge dialog
        // is launched while this dialog is still showing.
        CourseInitHelper.getInstance().getCourseService().turnToFortuneCircleRechargeDialog(dialog.getContext(), dialog.getFragmentManager());
        dialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
