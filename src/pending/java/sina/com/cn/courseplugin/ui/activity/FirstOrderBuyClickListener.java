/*
 * Click handler for the first-order-price buy button on the course marketing page. It reports an
 * analytics event with whatever course and planner fields are present. It stops if login is
 * required or the course detail has not loaded. Otherwise it shows the disclaimer dialog on the
 * first attempt, or, once the activity holds a dialog, goes straight to payment or to real-name
 * verification. The dialog's confirm button, DisclaimerConfirmListener, applies the same routing
 * for the attempt that first opens it.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.graphics.Color;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.protocol.service.ILcsCourseService;
import com.sina.licaishi.commonuilib.dialog.AmandaDialog;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.tools.AppUtils;

@NBSInstrumented
class FirstOrderBuyClickListener implements View.OnClickListener {
    FirstOrderBuyClickListener(CourseMarketingActivity activity) {
        this.marketingActivity = activity;
    }

    final CourseMarketingActivity marketingActivity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Each of the three return paths calls onClickEventExit and trackViewOnClick, so this
        // enter call is always matched.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("未开通课程详情页_底部_首单价购买");
        // Each field falls back to an empty string when courseDetail or its nested info object is
        // null, so the event is still reported before the detail loads.
        event.setContentId(marketingActivity.courseDetail != null && marketingActivity.courseDetail.getCourse_info() != null ? marketingActivity.courseDetail.getCourse_info().getId() : "");
        event.setContentTitle(marketingActivity.courseDetail != null && marketingActivity.courseDetail.getCourse_info() != null ? marketingActivity.courseDetail.getCourse_info().getTitle() : "");
        event.setPlannerId(marketingActivity.courseDetail != null && marketingActivity.courseDetail.getPlanner_info() != null ? marketingActivity.courseDetail.getPlanner_info().getP_uid() : "");
        event.setPlannerName(marketingActivity.courseDetail != null && marketingActivity.courseDetail.getPlanner_info() != null ? marketingActivity.courseDetail.getPlanner_info().getName() : "");
        ReportManager.report(event);

        // When AppUtils.isLoginRequired returns true, the click ends here, after the analytics
        // event has already been sent.
        if (AppUtils.isLoginRequired(v.getContext())) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        if (marketingActivity.courseDetail == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The activity's dialog field is shared with OriginalPriceBuyListener. Whichever buy
        // button is clicked first builds the disclaimer with its own listeners, and later clicks
        // of either button skip this branch.
        if (marketingActivity.dialog == null) {
            marketingActivity.dialog = new AmandaDialog.Builder().setTitle("免责声明")
                    .setSecondContent(marketingActivity.courseDetail.getDisclaimer())
                    .setTitleBackgroundColor(Color.WHITE)
                    .setBtnText("我知道了")
                    .setCanCancel(false)
                    .show(v.getContext(), new DisclaimerCancelListener(this),
                            new DisclaimerConfirmListener(this));
        } else {
            // Same routing as DisclaimerConfirmListener: finished risk appraisal leads to the pay
            // screen with argument "1", otherwise the real-name dialog is shown.
            if (marketingActivity.courseDetail.doneRiskAppraisal()) {
                ILcsCourseService courseService = CourseInitHelper.getInstance().getCourseService();
                courseService.turnToCoursePayActivity(marketingActivity, marketingActivity.courseId, "1", 0);
            } else {
                marketingActivity.realNameDialog.show();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
