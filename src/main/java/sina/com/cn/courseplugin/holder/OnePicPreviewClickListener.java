/*
 * Handles a tap on the preview of a one-picture dynamic exactly like OnePicClickListener:
 * onClickDynamicPic gets index 0 and the holder's current images list.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;

@NBSInstrumented
class OnePicPreviewClickListener implements View.OnClickListener {
    final FCDynamicOnePicViewHolder owner;
    final FortuneCircleDetailListener listener;
    
    OnePicPreviewClickListener(FCDynamicOnePicViewHolder owner, FortuneCircleDetailListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Forwarding needs a non-null listener, picDynamicInfo and content_info and at least one
        // image; failing any of these the tap is only tracked by the NBS and Sensors Data calls.
        if (listener != null && owner.picDynamicInfo != null && owner.picDynamicInfo.content_info != null && owner.picDynamicInfo.content_info.images.size() > 0) {
            listener.onClickDynamicPic(0, owner.picDynamicInfo.content_info.images);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
