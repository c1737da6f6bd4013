/*
 * Forwards a tap on a dynamic's avatar to the FortuneCircleDetailListener as onClickAvator,
 * passing the owning holder's dynamicInfo. The forward sits between the NBS enter and exit calls,
 * and the Sensors Data click track runs last.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;

@NBSInstrumented
class DynamicAvatarClickListener implements View.OnClickListener {
    /**
     * The holder is kept rather than its data, so dynamicInfo is read at tap time and follows
     * whatever the holder was last bound to.
     */
    final BaseFCDynamicViewHolder owner;
    final FortuneCircleDetailListener listener;
    
    DynamicAvatarClickListener(BaseFCDynamicViewHolder owner, FortuneCircleDetailListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
            listener.onClickAvator(owner.dynamicInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
