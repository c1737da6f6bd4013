/*
 * Click handler that opens the planner page through IntroductionNoTimeFragment.openPlanner, using
 * the p_uid of the InfinityModel given at construction, wrapped in the monitoring and analytics
 * hooks.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.model.InfinityModel;

@NBSInstrumented
class PlannerClickListener implements View.OnClickListener {
    final IntroductionNoTimeFragment fragment;
    final InfinityModel model;

    PlannerClickListener(IntroductionNoTimeFragment fragment, InfinityModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Enter and exit bracket the handler's own work; keep them paired and keep the real work
        // between them.
        NBSActionInstrumentation.onClickEventEnter(v, this);//插桩代码
        fragment.openPlanner(model.getP_uid());
        NBSActionInstrumentation.onClickEventExit();//插桩代码
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
