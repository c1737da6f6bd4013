/*
 * Handles a tap on the follow toggle of the introduction screen. Once the login check passes, it
 * asks the fragment to add or remove the follow for the model's p_uid, choosing between the two
 * from the fragment's current attentionState.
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
class FollowToggleClickListener implements View.OnClickListener {
    final IntroductionHaveTimeFragment fragment;
    final InfinityModel model;

    FollowToggleClickListener(IntroductionHaveTimeFragment fragment, InfinityModel model) {
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        
        // Nothing is sent while AppUtils.isLoginRequired returns true, but the instrumentation
        // calls around this block still run.
        if (!AppUtils.isLoginRequired(fragment.getActivity())) {
            // A state of 1 sends "del" and every other value sends "add", so each tap flips
            // between the two.
            if (fragment.attentionState == 1) {
                fragment.fetchCourseDetail(model.getP_uid(), "del");
            } else {
                fragment.fetchCourseDetail(model.getP_uid(), "add");
            }
        }
        
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
