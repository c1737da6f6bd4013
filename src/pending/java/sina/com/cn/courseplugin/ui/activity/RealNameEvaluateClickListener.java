/*
 * Handles the evaluate button of the real-name evaluation dialog: reports the choice, closes the
 * dialog, and opens the risk evaluation web page for this course and planner through the course
 * service.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

import sina.com.cn.courseplugin.CourseInitHelper;

class RealNameEvaluateClickListener implements View.OnClickListener {
    CourseMarketingActivity activity;

    RealNameEvaluateClickListener(CourseMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ReportEvent event = new DefaultReportEvent();
        event.setEventName("实名评测确认_去评测");
        ReportManager.report(event);
        activity.realNameDialog.dismiss();
        // courseDetail, with its course and planner info, must be loaded, because the ids are read
        // directly into the query parameters.
        CourseInitHelper.getInstance().getCourseService()
                .turnToLinkDetailActivity(activity, "http://app.example/lcs/wap/riskEvaluation.html#/riskIndex?buy_type=course&buy_id=" + activity.courseDetail.getCourse_info().getId() + "&planner_id=" + activity.courseDetail.getPlanner_info().getP_uid(), false, false);
    }
}
