/*
 * Click handler that opens a second fixed PDF document through the course service's link-detail
 * screen with the dialog's context and leaves the dialog open. It differs from the risk-disclosure
 * handler only in the file and title it passes.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class ServiceAgreementClickListener implements View.OnClickListener {
    final FortuneOrderConfirmDialog dialog;

    ServiceAgreementClickListener(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        dialog = fortuneOrderConfirmDialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The viewer page reads its file and encoded title from the query string, so editing
        // either parameter changes which document loads and how it is labelled. The two flags
        // match the risk-disclosure handler.
        CourseInitHelper.getInstance().getCourseService().turnToLinkDetailActivity(dialog.getContext(),
                "http://static.example//lcs-static/pdf-website/index.html?file=https://files.example/upload/20200831/202008310319479958c3d3cb8e0e1b74f6295824f300ce49.pdf&title=%E3%80%8A%E6%9C%8D%E5%8A%A1%E5%8D%8F%E8%AE%AE%E3%80%8B",
                true, true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
