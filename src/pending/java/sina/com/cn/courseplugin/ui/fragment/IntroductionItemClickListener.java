/*
 * Opens the planner page on tap through IntroductionHaveTimeFragment.openPlannerPage, the same
 * action IntroductionActionClickListener performs. The InfinityModel reference is captured at
 * construction, and p_uid is read from it at click time.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.model.InfinityModel;

@NBSInstrumented
class IntroductionItemClickListener implements View.OnClickListener {
    final IntroductionHaveTimeFragment fragment;
    final InfinityModel model;

    IntroductionItemClickListener(IntroductionHaveTimeFragment fragment, InfinityModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        
        fragment.openPlannerPage(model.getP_uid());
        
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
