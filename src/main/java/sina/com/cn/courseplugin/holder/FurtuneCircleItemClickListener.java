/*
 * Reports a tap on a whole fortune-circle row to onClickFurtuneCircleItem with the row holder's
 * itemInfo. The FurtuneCircleItemViewHolder constructor installs one instance per holder, so the
 * info passed is whichever item was bound last; before any bind it is null.
 */
package sina.com.cn.courseplugin.holder;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.listener.FortuneCircleItemClickListener;

@NBSInstrumented
class FurtuneCircleItemClickListener implements View.OnClickListener {
    final FurtuneCircleItemViewHolder owner;
    final FortuneCircleItemClickListener listener;
    
    FurtuneCircleItemClickListener(FurtuneCircleItemViewHolder owner, FortuneCircleItemClickListener listener) {
        this.owner = owner;
        this.listener = listener;
    }
    
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Skipped when the holder was built with a null listener.
        if (listener != null) {
            listener.onClickFurtuneCircleItem(owner.itemInfo);
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
