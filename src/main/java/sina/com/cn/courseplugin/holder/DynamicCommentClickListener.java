/*
 * Routes a tap on a picture dynamic's comment control to onClickDynamicComment, passing the
 * holder's current picDynamicInfo and its commentNumView so the receiver gets both the item and
 * the count view. The forward sits between the NBS enter and exit calls, and the Sensors Data
 * click track runs last.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;

@NBSInstrumented
class DynamicCommentClickListener implements View.OnClickListener {
    final BaseFCDynamicPicViewHolder owner;
    final FortuneCircleDetailListener listener;
    
    DynamicCommentClickListener(BaseFCDynamicPicViewHolder owner, FortuneCircleDetailListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With a null listener the tap is still tracked but nothing is forwarded.
        if (listener != null) {
            listener.onClickDynamicComment(owner.picDynamicInfo, owner.commentNumView);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
