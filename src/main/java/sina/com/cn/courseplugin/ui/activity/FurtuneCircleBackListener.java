/*
 * Click listener that closes FurtuneCircleListActivity by finishing it.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class FurtuneCircleBackListener implements View.OnClickListener {
    final FurtuneCircleListActivity activity;

    FurtuneCircleBackListener(FurtuneCircleListActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // finish() runs between the NBS click enter and exit calls, so it falls inside that
        // instrumented span. The Sensors Data click is recorded last, after the exit call.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
