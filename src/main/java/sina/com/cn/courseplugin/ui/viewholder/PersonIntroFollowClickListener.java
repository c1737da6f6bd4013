/*
 * Handles the follow button in the course person introduction holder on the not-opened course
 * detail page. Once the login check passes, a followed planner is opened on their home page. An
 * unfollowed planner gets a follow request, and its PersonIntroFollowCallback updates the button
 * and the planner model. Unlike the opened-course listener, this one reads planner data from the
 * holder at click time, and in the follow branch it sends the report before issuing the request.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.tools.AppUtils;

@NBSInstrumented
class PersonIntroFollowClickListener implements View.OnClickListener {
    final VHCoursePersonIntroduction summary;

    PersonIntroFollowClickListener(VHCoursePersonIntroduction summary) {
        this.summary = summary;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When the login check returns true, all work is skipped and only the closing
        // instrumentation calls run.
        if (!AppUtils.isLoginRequired(v.getContext())) {
            // plannerInfo is dereferenced with no null check, so the holder must have a planner
            // bound before this button is tapped.
            if (summary.plannerInfo.attention()) {
                CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(v.getContext(), summary.plannerInfo.getP_uid());
                com.reporter.ReportEvent reportEvent = new com.reporter.DefaultReportEvent();
                reportEvent.setEventName("未开通课程详情页_关注");
                reportEvent.setPlannerId(summary.plannerInfo.getP_uid());
                reportEvent.setPlannerName(summary.plannerInfo.getName());
                reportEvent.setAttentionState("1");
                ReportManager.report(reportEvent);
            } else {
                com.reporter.ReportEvent reportEvent = new com.reporter.DefaultReportEvent();
                reportEvent.setEventName("未开通课程详情页_关注");
                reportEvent.setPlannerId(summary.plannerInfo.getP_uid());
                reportEvent.setPlannerName(summary.plannerInfo.getName());
                reportEvent.setAttentionState("0");
                ReportManager.report(reportEvent);

                CourseApi.addOrDelComment((AppCompatActivity) v.getContext(), "VHCoursePersonIntroduction", "add", summary.plannerInfo.getP_uid(), new PersonIntroFollowCallback(this));
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
