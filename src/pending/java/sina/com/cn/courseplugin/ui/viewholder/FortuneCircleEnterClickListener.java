/*
 * Opens the fortune circle screen from the fortune course summary, passing the id from the
 * summary's current circleInfo. The intent is built and started on the context of the view given
 * at construction, not on the clicked view.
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
class FortuneCircleEnterClickListener implements View.OnClickListener {
    final View view;
    final VHCourseFortuneDetailPlayerSummary summary;

    FortuneCircleEnterClickListener(VHCourseFortuneDetailPlayerSummary summary, View view) {
        this.summary = summary;
        this.view = view;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // A summary with no circle data ignores the tap but still runs the exit and tracking hooks
        // so the enter call is closed.
        if (summary.circleInfo == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        Intent intent = new Intent(view.getContext(), LcsFortuneCircleMiddleActivity.class);
        // Uses the same furtune_circle_id key as the person introduction circle listener.
        intent.putExtra("furtune_circle_id", summary.circleInfo.getFortune_circle_id());
        view.getContext().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
