/*
 * Forwards a praise tap on a picture dynamic to onClickDynamicPraise with the holder's
 * picDynamicInfo and praiseNumView, but only after a login check on the item view's context
 * passes. The NBS and Sensors Data calls run whether or not the praise is forwarded.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleDetailListener;
import sina.com.cn.courseplugin.tools.AppUtils;

@NBSInstrumented
class DynamicPraiseClickListener implements View.OnClickListener {
    final BaseFCDynamicPicViewHolder owner;
    /**
     * The item view is kept only to supply a Context for the login check.
     */
    final View itemView;
    final FortuneCircleDetailListener listener;
    
    DynamicPraiseClickListener(BaseFCDynamicPicViewHolder owner, View itemView, FortuneCircleDetailListener listener) {
        this.owner = owner;
        this.itemView = itemView;
        this.listener = listener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // When AppUtils.isLoginRequired returns true the tap ends here and the listener never
        // hears of it.
        if (!AppUtils.isLoginRequired(itemView.getContext())) {
            if (listener != null) {
                listener.onClickDynamicPraise(owner.picDynamicInfo, owner.praiseNumView);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
