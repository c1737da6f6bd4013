/*
 * Handles a tap on a dynamic's author photo the same way as a header tap: onClickDynamicHead
 * receives the holder's dynamicInfo between the NBS enter and exit calls, before the Sensors Data
 * click track.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;

@NBSInstrumented
class DynamicHeadPhotoClickListener implements View.OnClickListener {
    final BaseFCDynamicViewHolder owner;
    final FortuneCircleDetailListener listener;
    
    DynamicHeadPhotoClickListener(BaseFCDynamicViewHolder owner, FortuneCircleDetailListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Enter comes before the forward and exit after it, so the handler's work falls between
        // the two calls.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener != null) {
            listener.onClickDynamicHead(owner.dynamicInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
