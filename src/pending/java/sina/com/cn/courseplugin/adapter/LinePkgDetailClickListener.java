/*
 * Click handler for a row of Lcs_LineAdapter that opens the package detail screen for that row's
 * id through the course service. The row is looked up in adapter.dataList by the captured position
 * at click time, between the NBS enter and exit calls, and Sensors tracking runs last.
 */
package sina.com.cn.courseplugin.adapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class LinePkgDetailClickListener implements View.OnClickListener {
    final Lcs_LineAdapter adapter;
    final int position;

    LinePkgDetailClickListener(Lcs_LineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseInitHelper.getInstance().getCourseService().turnToPkgDetailActivity(adapter.context, adapter.dataList.get(position).getId());
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
