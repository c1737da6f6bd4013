/*
 * Click handler for a row of Lcs_LineAdapter that opens the audio detail screen for that row's id
 * and title through the course service. The position is fixed when the listener is built, but the
 * row is read from adapter.dataList only at click time. The NBS enter and exit calls bracket the
 * navigation, and Sensors tracking runs last.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class LineAudioClickListener implements View.OnClickListener {
    final Lcs_LineAdapter adapter;
    final int position;

    LineAudioClickListener(Lcs_LineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Both the id and the title come from the same dataList entry, read twice at the captured
        // position.
        CourseInitHelper.getInstance().getCourseService().turnToAudioDetailActivity(adapter.context, adapter.dataList.get(position).getId(), adapter.dataList.get(position).getTitle());
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
