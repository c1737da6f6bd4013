/*
 * Handles taps on the group contact button in the summary of an opened course. Each tap reports
 * one analytics event, then asks the share utility to open a mini program page that carries the
 * group's reply value as its contact number. The click body sits between the NBS enter and exit
 * hooks, and the Sensors helper then records the view click.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

import sina.com.cn.courseplugin.model.CourseDetailModel;

@NBSInstrumented
class DetailGroupContactClickListener implements View.OnClickListener {
    final VHCourseDetailPlayerSummary summary;
    final CourseDetailModel.GroupBannerBean group;

    DetailGroupContactClickListener(VHCourseDetailPlayerSummary summary, CourseDetailModel.GroupBannerBean group) {
        this.summary = summary;
        this.group = group;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ReportEvent reportEvent = new DefaultReportEvent();
        reportEvent.setEventName("已开通课程详情页_简介_社群按钮");
        ReportManager.report(reportEvent);
        // For a reply of 8801, the page path becomes pages/goContact/main?ContactNumber=8801.
        BaseShareUtil.AwakeMiniProgram(v.getContext(), "WX_APP_ID_PLACEHOLDER", "MINI_PROGRAM_ID_PLACEHOLDER", "pages/goContact/main?ContactNumber=" + group.getReply());
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
