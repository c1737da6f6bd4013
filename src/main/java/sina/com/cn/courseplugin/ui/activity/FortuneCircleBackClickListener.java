/*
 * Closes the owning fortune circle detail activity when the view is clicked. The finish call sits
 * between the NBSActionInstrumentation enter and exit calls, and the click is then passed to
 * SensorsDataAutoTrackHelper. The enter call must stay paired with the exit call around the body.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FortuneCircleBackClickListener implements View.OnClickListener {

    final LcsFortuneCircleDetailActivity owner;

    FortuneCircleBackClickListener(LcsFortuneCircleDetailActivity owner) {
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
