/*
 * Handles taps on the group contact button of the fortune course summary in the same way as the
 * opened-course listener. One analytics event is reported, then a mini program page is opened with
 * the group's reply appended as the ContactNumber parameter.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

import sina.com.cn.courseplugin.model.CourseDetailModel;

@NBSInstrumented
class FortuneDetailGroupContactClickListener implements View.OnClickListener {
    final CourseDetailModel.GroupBannerBean group;
    final VHCourseFortuneDetailPlayerSummary summary;

    FortuneDetailGroupContactClickListener(VHCourseFortuneDetailPlayerSummary summary, CourseDetailModel.GroupBannerBean group) {
        this.summary = summary;
        this.group = group;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        com.reporter.ReportEvent reportEvent = new com.reporter.DefaultReportEvent();
        reportEvent.setEventName("已开通课程详情页_简介_社群按钮");
        ReportManager.report(reportEvent);
        // The reply is concatenated as text, so a value of 42 gives
        // pages/goContact/main?ContactNumber=42; the launch runs inside the NBS enter and exit
        // hooks.
        BaseShareUtil.AwakeMiniProgram(v.getContext(), "WX_APP_ID_PLACEHOLDER", "MINI_PROGRAM_ID_PLACEHOLDER", "pages/goContact/main?ContactNumber=" + group.getReply());
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
