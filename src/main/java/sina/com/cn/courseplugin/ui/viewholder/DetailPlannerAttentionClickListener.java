/*
 * Handles the follow button for a planner on the opened-course detail page. Once the login check
 * passes, a planner who is already followed is opened on their personal home page. A planner who
 * is not yet followed gets a follow request through CourseApi, and its PlannerFollowCallback
 * updates the button and the planner model on success. Both branches report the same event name
 * and differ only in the attention state they send.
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
import sina.com.cn.courseplugin.model.CourseDetailModel;
import sina.com.cn.courseplugin.tools.AppUtils;

@NBSInstrumented
class DetailPlannerAttentionClickListener implements View.OnClickListener {
    final VHCourseDetailPlayerSummary summary;
    final CourseDetailModel.PlannerInfoBean planner;

    DetailPlannerAttentionClickListener(VHCourseDetailPlayerSummary summary, CourseDetailModel.PlannerInfoBean planner) {
        this.summary = summary;
        this.planner = planner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(final View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When this check returns true, there is no navigation, request or report; only the
        // closing instrumentation calls below still run.
        if (!AppUtils.isLoginRequired(v.getContext())) {
            if (planner.attention()) {
                CourseInitHelper.getInstance().getCourseService().turnToLcsPersonalHomePageActivity(v.getContext(), planner.getP_uid());

                com.reporter.ReportEvent reportEvent = new com.reporter.DefaultReportEvent();
                reportEvent.setEventName("已开通课程详情页_关注");
                reportEvent.setPlannerId(planner.getP_uid());
                reportEvent.setPlannerName(planner.getName());
                // State 1 marks a tap made while the planner was already followed.
                reportEvent.setAttentionState("1");
                ReportManager.report(reportEvent);

            } else {
                // The view's context is cast to AppCompatActivity, so a click from any other kind
                // of context throws ClassCastException before the request is made.
                CourseApi.addOrDelComment((AppCompatActivity) v.getContext(), "VHCoursePersonIntroduction", "add", planner.getP_uid(), new PlannerFollowCallback(this, v));

                com.reporter.ReportEvent reportEvent = new com.reporter.DefaultReportEvent();
                reportEvent.setEventName("已开通课程详情页_关注");
                reportEvent.setPlannerId(planner.getP_uid());
                reportEvent.setPlannerName(planner.getName());
                reportEvent.setAttentionState("0");
                ReportManager.report(reportEvent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
