/*
 * Routes taps on the catalog header of CoursePlayerCatalogFragment. The unfold and fold icons call
 * unfoldCatalog and foldCatalog, and the group icon reports a community-button event before
 * opening a mini program contact page. Other view ids only pass through the instrumentation calls.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.reporter.ReportEvent;
import com.reporter.DefaultReportEvent;
import com.reporter.ReportManager;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

import sina.com.cn.courseplugin.R;

@NBSInstrumented
class PlayerCatalogActionListener implements View.OnClickListener {
    final CoursePlayerCatalogFragment fragment;

    PlayerCatalogActionListener(CoursePlayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        
        if (v.getId() == R.id.iv_unfold_group) {
            this.fragment.unfoldCatalog();
        } else if (v.getId() == R.id.iv_fold_group) {
            this.fragment.foldCatalog();
        } else if (v.getId() == R.id.iv_group) {
            // The event is reported on every group icon tap, even when no group banner exists and
            // nothing opens.
            ReportEvent reportEvent = new DefaultReportEvent();
            reportEvent.setEventName("已开通课程详情页_目录_社群按钮");
            ReportManager.report(reportEvent);

            // Without a group banner nothing opens. Otherwise the reply of the course detail's
            // group banner becomes the ContactNumber parameter of the page path.
            if (this.fragment.getGroupBanner() != null) {
                BaseShareUtil.AwakeMiniProgram(v.getContext(), "WECHAT_APP_ID_PLACEHOLDER",
                        "MINI_PROGRAM_ID_PLACEHOLDER",
                        "pages/goContact/main?ContactNumber=" + this.fragment.getCourseDetail().getGroup_banner().getReply());
            }
        }
        
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
