/*
 * Opens a picture from a multi-picture dynamic by passing this listener's fixed position and the
 * holder's current content_info.images to onClickDynamicPic.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;

@NBSInstrumented
class MorePicClickListener implements View.OnClickListener {
    final FCDynamicMorePicViewHolder owner;
    final FortuneCircleDetailListener listener;
    /**
     * Set once at construction, so each picture view needs its own instance; a listener made with
     * 2 always reports index 2.
     */
    final int position;
    
    MorePicClickListener(FCDynamicMorePicViewHolder owner, FortuneCircleDetailListener listener, int position) {
        this.owner = owner;
        this.listener = listener;
        this.position = position;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The images list is read at tap time, so it follows the holder's latest bind.
        if (listener != null && owner.picDynamicInfo != null) {
            listener.onClickDynamicPic(position, owner.picDynamicInfo.content_info.images);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
