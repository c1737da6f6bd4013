/*
 * Click handler for a row of Lcs_LineAdapter that leads to a circle. The adapter's jumpToLcsTab
 * flag chooses the target at click time, not when the listener is built. The NBS enter and exit
 * calls wrap whichever branch runs, and Sensors tracking follows.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class LineCircleClickListener implements View.OnClickListener {
    final Lcs_LineAdapter adapter;
    final int position;

    LineCircleClickListener(Lcs_LineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // With jumpToLcsTab set, the row is ignored and toLcsTab opens index 0; otherwise the
        // circle screen opens for the id of the row at the captured position.
        if (adapter.jumpToLcsTab) {
            CourseInitHelper.getInstance().getCourseService().toLcsTab(adapter.context, 0);
        } else {
            CourseInitHelper.getInstance().getCourseService().turnToCircleActivity(adapter.context, adapter.dataList.get(position).getId());
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
