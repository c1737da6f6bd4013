/*
 * Click handler for a row of Lcs_LineAdapter that starts PlayerCourseActivity with an explicit
 * Intent instead of going through the course service. The row at the captured position supplies
 * "course_id" from getId and "type" from getBz. Unlike CourseRelationClickListener, it does not
 * finish the current screen, so the player opens on top of it.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.ui.activity.PlayerCourseActivity;

@NBSInstrumented
class LinePlayerClickListener implements View.OnClickListener {
    final Lcs_LineAdapter adapter;
    final int position;

    LinePlayerClickListener(Lcs_LineAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent();
        intent.putExtra("course_id", adapter.dataList.get(position).getId());
        intent.putExtra("type", adapter.dataList.get(position).getBz());
        intent.setClass(adapter.context, PlayerCourseActivity.class);
        // startActivity is called on the adapter's context; the Intent adds no new-task flag.
        adapter.context.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
