/*
 * Click handler for a recommended course in Lcs_toplistAdapter. It opens InfinityCourseActivity
 * with the course id, the type and a fixed "全部" tag. The model is captured when the listener is
 * built, so later changes to the adapter's list do not change which course opens. Unlike
 * CourseRelationClickListener, it leaves the current screen open.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Intent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.model.CourseRemmmoundModel;
import sina.com.cn.courseplugin.ui.activity.InfinityCourseActivity;

@NBSInstrumented
class RemmoundCourseClickListener implements View.OnClickListener {
    final Lcs_toplistAdapter adapter;
    final CourseRemmmoundModel model;

    RemmoundCourseClickListener(Lcs_toplistAdapter adapter, CourseRemmmoundModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent();
        // The course id comes from getCourse_id, not getId as in the related-course listener, but
        // it goes under the same "course_id" key.
        intent.putExtra("course_id", model.getCourse_id());
        intent.putExtra("type", model.getType());
        // The "tag" extra is always the fixed string "全部", whatever the model holds.
        intent.putExtra("tag", "全部");
        intent.setClass(adapter.context, InfinityCourseActivity.class);
        adapter.context.startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
