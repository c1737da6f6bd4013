/*
 * Routes taps on the catalog header of the fortune course player. The unfold and fold icons call
 * the fragment's expand and collapse methods, and the group icon opens a mini program contact
 * page. Clicks on any other view id only pass through the instrumentation calls.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.licaishi.lcs_share.utils.BaseShareUtil;

import sina.com.cn.courseplugin.R;

@NBSInstrumented
class FortuneCatalogActionListener implements View.OnClickListener {
    final CourseFortunePlayerCatalogFragment fragment;

    FortuneCatalogActionListener(CourseFortunePlayerCatalogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler so the NBS agent times the click, and
        // the Sensors tracking call comes last.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        
        if (v.getId() == R.id.iv_unfold_group) {
            this.fragment.expandGroupIcon();
        } else if (v.getId() == R.id.iv_fold_group) {
            this.fragment.collapseGroupIcon();
        } else if (v.getId() == R.id.iv_group) {
            // The group icon does nothing while getGroupBanner() returns null. Otherwise the reply
            // of the course detail's group banner is appended as the ContactNumber parameter of
            // the page path.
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
