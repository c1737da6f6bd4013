/*
 * Click handler that opens a fixed PDF document through the course service's link-detail screen,
 * using the confirm-order dialog's context. The dialog itself stays open, so the user can return
 * to it after reading. The call runs between the monitoring enter and exit hooks and is followed
 * by the analytics click report.
 */
package sina.com.cn.courseplugin.channnel.dialog;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class RiskDisclosureClickListener implements View.OnClickListener {
    final FortuneOrderConfirmDialog dialog;

    RiskDisclosureClickListener(FortuneOrderConfirmDialog fortuneOrderConfirmDialog) {
        dialog = fortuneOrderConfirmDialog;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The address is a PDF viewer page that takes the target file and a percent-encoded title
        // as query parameters. Both trailing flags are true, and their meaning belongs to the
        // course service.
        CourseInitHelper.getInstance().getCourseService().turnToLinkDetailActivity(dialog.getContext(),
                "http://static.example/lcs-static/pdf-website/index.html?file=https://files.example/upload/20200831/2020083102552587e2672064f54f25eb0472bf54bf05aa5687.pdf&title=%E9%A3%8E%E9%99%A9%E6%8F%AD%E7%A4%BA%E4%B9%A6",
                true, true);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
