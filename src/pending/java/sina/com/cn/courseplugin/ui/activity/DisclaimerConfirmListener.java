/*
 * Confirm-button handler for the disclaimer dialog built by FirstOrderBuyClickListener. Every
 * click reports the same next-step analytics event. It then routes on the course detail held by
 * the CourseMarketingActivity, reached through the owning listener. If risk appraisal is done, the
 * course service opens the pay screen with the course id and the same "1" argument the first-order
 * path uses. Otherwise the activity's real-name dialog is shown.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.protocol.service.ILcsCourseService;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class DisclaimerConfirmListener implements View.OnClickListener {
    final FirstOrderBuyClickListener clickListener;

    DisclaimerConfirmListener(FirstOrderBuyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter call is matched by the exit and Sensors tracking calls at the end, which run
        // after either branch.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // This relies on courseDetail being non-null, which FirstOrderBuyClickListener checks
        // before it builds this dialog.
        if (clickListener.marketingActivity.courseDetail.doneRiskAppraisal()) {
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("课程详情页免责声明弹窗_下一步");
            event.setEventValue("1");
            ReportManager.report(event);

            ILcsCourseService courseService = CourseInitHelper.getInstance().getCourseService();
            courseService.turnToCoursePayActivity(clickListener.marketingActivity, clickListener.marketingActivity.courseId, "1", 0);
        } else {
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("课程详情页免责声明弹窗_下一步");
            event.setEventValue("1");
            ReportManager.report(event);
            clickListener.marketingActivity.realNameDialog.show();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
