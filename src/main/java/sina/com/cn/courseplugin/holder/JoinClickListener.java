/*
 * Forwards a tap on the join control of a no-permission dynamic to onClickJoinFC with the holder's
 * dynamicInfo. The owner's removed flag is read at tap time and, when set, suppresses the forward
 * while the NBS and Sensors Data calls still run.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;

@NBSInstrumented
class JoinClickListener implements View.OnClickListener {
    final FCDynamicNoPermissionViewHolder owner;
    final FortuneCircleDetailListener listener;
    
    JoinClickListener(FCDynamicNoPermissionViewHolder owner, FortuneCircleDetailListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both a null listener and a removed owner make the tap a tracked no-op.
        if (listener != null && !owner.removed) {
            listener.onClickJoinFC(owner.dynamicInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
