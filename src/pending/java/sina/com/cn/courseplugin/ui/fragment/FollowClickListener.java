/*
 * On click, follows or unfollows the planner whose p_uid the model holds. It first checks login,
 * then asks the fragment for "add" or "del" depending on the fragment's current attentionState,
 * all inside monitoring and analytics wrapping.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.model.InfinityModel;
import sina.com.cn.courseplugin.tools.AppUtils;

@NBSInstrumented
class FollowClickListener implements View.OnClickListener {
    final IntroductionNoTimeFragment fragment;
    final InfinityModel model;

    FollowClickListener(IntroductionNoTimeFragment introductionNoTimeFragment, InfinityModel infinityModel) {
        this.fragment = introductionNoTimeFragment;
        this.model = infinityModel;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When isLoginRequired returns true, no request is sent, but the exit and tracking calls
        // below still run, so the instrumentation stays balanced.
        if (!AppUtils.isLoginRequired(fragment.getActivity())) {
            // Only state 1 sends "del", so 0 or any other value sends "add".
            if (fragment.attentionState == 1) {
                fragment.followPlanner(model.getP_uid(), "del");
            } else {
                fragment.followPlanner(model.getP_uid(), "add");
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
