/*
 * Click handler for the load-more-courses view. It requests the circle's next page of courses,
 * starting after the activity's last course time, and passes the reply to CircleDetailCallback.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.api.CourseApi;

@NBSInstrumented
class CircleLoadClickListener implements View.OnClickListener {
    final LcsFortuneCircleDetailActivity activity;

    CircleLoadClickListener(LcsFortuneCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // The inited flag guards against a second request: taps while a request is pending, or
        // during a refresh, do nothing until CircleDetailCallback clears the flag.
        if (!activity.refreshing && !activity.inited) {
            activity.inited = true;
            CourseApi.loadMoreFortuneCircleCourseList(activity, activity.circleId, activity.lastCourseTime(), new CircleDetailCallback(this));
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
