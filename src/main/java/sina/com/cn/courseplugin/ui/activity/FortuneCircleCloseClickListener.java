/*
 * Finishes the owning fortune circle detail activity on click and behaves the same as the back
 * listener. Its body is bracketed by the NBSActionInstrumentation enter and exit calls, and it
 * ends with SensorsDataAutoTrackHelper click tracking.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FortuneCircleCloseClickListener implements View.OnClickListener {

    final LcsFortuneCircleDetailActivity owner;

    FortuneCircleCloseClickListener(LcsFortuneCircleDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        owner.finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
