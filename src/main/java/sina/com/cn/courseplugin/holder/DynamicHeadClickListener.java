/*
 * Sends a tap on a dynamic's header to onClickDynamicHead with the holder's dynamicInfo as read at
 * tap time; the name and photo listeners send the same call, so all three taps reach one handler.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;

@NBSInstrumented
class DynamicHeadClickListener implements View.OnClickListener {
    final BaseFCDynamicViewHolder owner;
    final FortuneCircleDetailListener listener;
    
    DynamicHeadClickListener(BaseFCDynamicViewHolder owner, FortuneCircleDetailListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A null listener skips only the forward; the NBS exit and Sensors Data tracking still
        // run.
        if (listener != null) {
            listener.onClickDynamicHead(owner.dynamicInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
