/*
 * Click handler for the original-price buy button on the course marketing page. It returns before
 * reporting anything when the course detail is missing. It then reports its analytics event and
 * stops if login is required. On the first click it shows the disclaimer dialog; once the activity
 * holds a dialog, it opens the pay screen with argument "0" and no risk-appraisal check. The
 * dialog built here is wired to DialogCancelListener and CoursePayClickListener, and both of them
 * receive this listener.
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
class OriginalPriceBuyListener implements View.OnClickListener {
    OriginalPriceBuyListener(CourseMarketingActivity activity) {
        this.marketingActivity = activity;
    }

    final CourseMarketingActivity marketingActivity;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Every return path pairs this enter call with onClickEventExit and trackViewOnClick.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Because this check comes before reporting, no analytics event is sent for a click made
        // before the course detail loads.
        if (marketingActivity.courseDetail == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        ReportEvent event = new DefaultReportEvent();
        event.setEventName("未开通课程详情页_底部_原价购买");
        // Only the nested info objects can be null at this point; a missing one becomes an empty
        // string.
        event.setContentTitle(marketingActivity.courseDetail.getCourse_info() != null ? marketingActivity.courseDetail.getCourse_info().getTitle() : "");
        event.setContentId(marketingActivity.courseDetail.getCourse_info() != null ? marketingActivity.courseDetail.getCourse_info().getId() : "");
        event.setPlannerId(marketingActivity.courseDetail != null && marketingActivity.courseDetail.getPlanner_info() != null ? marketingActivity.courseDetail.getPlanner_info().getP_uid() : "");
        event.setPlannerName(marketingActivity.courseDetail != null && marketingActivity.courseDetail.getPlanner_info() != null ? marketingActivity.courseDetail.getPlanner_info().getName() : "");
        ReportManager.report(event);

        // If AppUtils.isLoginRequired returns true, the click ends after the event has been
        // reported.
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
        // The dialog field is shared with FirstOrderBuyClickListener. If that button was clicked
        // first, its dialog already exists and this branch is skipped, so a first click here goes
        // straight to payment.
        if (marketingActivity.dialog == null) {
            marketingActivity.dialog = new AmandaDialog.Builder().setTitle("免责声明")
                    .setSecondContent(marketingActivity.courseDetail.getDisclaimer())
                    .setTitleBackgroundColor(Color.WHITE)
                    .setBtnText("我知道了")
                    .setCanCancel(false)
                    .show(v.getContext(), new DialogCancelListener(this), new CoursePayClickListener(this));
        } else {
            // The pay screen is opened with "0" where the first-order paths pass "1".
            ILcsCourseService courseService = CourseInitHelper.getInstance().getCourseService();
            courseService.turnToCoursePayActivity(marketingActivity, marketingActivity.courseId, "0", 0);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
