/*
 * Opens the fortune circle screen when the circle entry in a fortune person introduction holder is
 * tapped. It passes the circle id read from the holder's current circleInfo, and it starts the
 * activity from the context of the item view given at construction.
 */
package sina.com.cn.courseplugin.ui.viewholder;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.ui.activity.LcsFortuneCircleMiddleActivity;

@NBSInstrumented
class FortunePersonIntroCircleClickListener implements View.OnClickListener {

    final VHForturePersonIntroductionInfo info;
    final View itemView;

    FortunePersonIntroCircleClickListener(VHForturePersonIntroductionInfo info, View itemView) {
        this.info = info;
        this.itemView = itemView;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Without circle data there is no id to pass, so the tap is ignored while the exit and
        // tracking hooks still close the instrumentation.
        if (info.circleInfo == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Intent intent = new Intent(itemView.getContext(), LcsFortuneCircleMiddleActivity.class);
        // The extra key is spelled furtune_circle_id, and any reader of the extra has to use this
        // exact spelling.
        intent.putExtra("furtune_circle_id", info.circleInfo.getFortune_circle_id());
        itemView.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
