/*
 * Handles the open-service button on the fortune marketing screen. When AppUtils reports that no
 * login is required, it sends an analytics event with the course title and the planner's id and
 * name, then starts the order flow for the activity's fortune circle id.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

import sina.com.cn.courseplugin.tools.AppUtils;
import sina.com.cn.courseplugin.tools.FortuneOrderHelper;

class OpenServiceClickListener implements View.OnClickListener {
    CourseFortuneMarketingActivity activity;

    OpenServiceClickListener(CourseFortuneMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Nothing is reported or ordered when isLoginRequired returns true.
        if (!AppUtils.isLoginRequired(view.getContext())) {
            ReportEvent event = new DefaultReportEvent();
            event.setEventName("付费课程_未开通_开通服务");
            // Each field falls back to an empty string when the course detail or the nested info
            // object is missing, so the event is still sent before the detail has loaded.
            event.setTitle(activity.courseDetail != null && activity.courseDetail.getCourse_info() != null ? activity.courseDetail.getCourse_info().getTitle() : "");
            event.setPlannerId(activity.courseDetail != null && activity.courseDetail.getFortune_circle_info() != null ? activity.courseDetail.getFortune_circle_info().getP_uid() : "");
            event.setPlannerName(activity.courseDetail != null && activity.courseDetail.getFortune_circle_info() != null ? activity.courseDetail.getFortune_circle_info().getPlanner_name() : "");
            ReportManager.report(event);
            FortuneOrderHelper.startOrder(activity, activity, activity.fortuneCircleId, false, activity.getSupportFragmentManager());
        }
    }
}
