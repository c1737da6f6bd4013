/*
 * Handles the buy button at the bottom of the course marketing page. A user who passes the login
 * check gets an analytics report, then one of three paths. A free course is subscribed directly,
 * and FreeCourseLoadCallback moves to the subscribed screen. A paid course shows a disclaimer
 * dialog first, and its confirm listener opens the pay screen. Once the activity holds that
 * dialog, later paid clicks open the pay screen at once.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.commonuilib.dialog.AmandaDialog;
import com.reporter.ReportEvent;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportManager;
import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.tools.AppUtils;

@NBSInstrumented
class CourseBuyClickListener implements View.OnClickListener {
    final CourseMarketingActivity activity;

    CourseBuyClickListener(CourseMarketingActivity activity) {
        this.activity = activity;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // When isLoginRequired returns true, nothing below runs apart from the tracking hooks.
        if (!AppUtils.isLoginRequired(view.getContext())) {
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("未开通课程详情页_底部_立即学习");
            event.setCourseTitle(activity.courseDetail == null || activity.courseDetail.getCourse_info() == null ? "" : activity.courseDetail.getCourse_info().getTitle());
            event.setCourseId(activity.courseDetail.getCourse_info() == null ? "" : activity.courseDetail.getCourse_info().getId());
            event.setPlannerUid(activity.courseDetail == null || activity.courseDetail.getPlanner_info() == null ? "" : activity.courseDetail.getPlanner_info().getP_uid());
            event.setPlannerName(activity.courseDetail == null || activity.courseDetail.getPlanner_info() == null ? "" : activity.courseDetail.getPlanner_info().getName());
            ReportManager.report(event);

            // Only a price of exactly 0 takes the free path.
            if (activity.courseDetail.getCoursePrice() == 0) {
                CourseApi.subscribeFreeCourse(activity, activity.courseId, new FreeCourseLoadCallback(this));
            } else if (activity.dialog == null) {
                // The dialog is not cancellable outside its button, and a title background of -1
                // is all colour bits set, which is opaque white in ARGB.
                activity.dialog = new AmandaDialog.Builder().setTitle("免责声明").setSecondContent(activity.courseDetail.getDisclaimer()).setTitleBackgroundColor(-1).setBtnText("我知道了").setCanCancel(false)
                        .show(view.getContext(), new DialogCancelListener2(this), new DisclaimerConfirmListener2(this));
            } else {
                // The arguments "0" and 0 match those sent from the disclaimer's confirm listener,
                // so both paths open the pay screen the same way.
                CourseInitHelper.getInstance().getCourseService().turnToCoursePayActivity(activity, activity.courseId, "0", 0);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
