/*
 * Opens the planner's personal home page when the avatar in a course person introduction holder is
 * tapped, then reports an analytics event carrying the planner's name and id. Planner data is read
 * from the holder at click time rather than captured at construction, so the listener follows
 * whatever plannerInfo the holder currently has.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class DetailPlannerAvatarClickListener implements View.OnClickListener {
    final VHCoursePersonIntroduction summary;

    DetailPlannerAvatarClickListener(VHCoursePersonIntroduction summary) {
        this.summary = summary;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With no planner bound yet, the tap does nothing, but the exit and tracking hooks still
        // run so the NBS enter call stays paired.
        if (summary.plannerInfo == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(v.getContext(), summary.plannerInfo.getP_uid());
        com.reporter.ReportEvent reportEvent = new com.reporter.DefaultReportEvent();
        reportEvent.setEventName("未开通课程详情页_理财师头像");
        reportEvent.setPlannerName(summary.plannerInfo.getName());
        reportEvent.setPlannerId(summary.plannerInfo.getP_uid());
        ReportManager.report(reportEvent);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
