/*
 * Click handler for the planner avatar on the course detail player summary: it reports an
 * analytics event, then opens the planner's personal home page through the course service.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;

import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;

import sina.com.cn.courseplugin.CourseInitHelper;

class PlayerSummaryClickListener implements View.OnClickListener {
    final VHCourseDetailPlayerSummary summary;

    PlayerSummaryClickListener(VHCourseDetailPlayerSummary summary) {
        this.summary = summary;
    }

    @Override
    public void onClick(View v) {
        ReportEvent reportEvent = new DefaultReportEvent();
        reportEvent.setEventName("已开通课程详情页_理财师头像");
        ReportManager.report(reportEvent);
        // The event is reported even when no planner is bound; only the navigation is skipped.
        if (summary.plannerInfo == null) {
            return;
        }
        CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(v.getContext(), summary.plannerInfo.getP_uid());
    }
}
