/*
 * Click handler for a dialog over the player course activity. It asks the course service from the
 * CourseInitHelper singleton to open the phone verification screen, using the activity as context,
 * and then dismisses the dialog, all inside the monitoring agent's click hooks and before the
 * analytics report.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.MaterialDialog;
import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class VerifyPhoneClickListener implements View.OnClickListener {
    final PlayerCourseActivity activity;
    final MaterialDialog materialDialog;

    VerifyPhoneClickListener(final PlayerCourseActivity activity, final MaterialDialog materialDialog) {
        this.activity = activity;
        this.materialDialog = materialDialog;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseInitHelper.getInstance().getCourseService().turnToVerifyPhoneNumberActivity(activity);
        // The dialog closes only after the navigation call returns, so an exception there would
        // leave it open.
        materialDialog.dismiss();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
