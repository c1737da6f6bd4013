/*
 * Click handler on PlayerCourseActivity that starts the share flow. Only when
 * AppUtils.isLicaishiApp returns true does it request share info through
 * CourseApi.loadMoreFortuneCircleCourseList. The request is tagged with the activity's simple
 * class name and carries the course id and the current video id. ShareInfoCallback2 handles the
 * response and keeps this listener to reach the activity.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import sina.com.cn.courseplugin.api.CourseApi;
import sina.com.cn.courseplugin.tools.AppUtils;

@NBSInstrumented
class ShareRequestClickListener implements View.OnClickListener {
    final PlayerCourseActivity activity;

    ShareRequestClickListener(PlayerCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Outside that app the click does nothing beyond the instrumentation calls.
        if (AppUtils.isLicaishiApp(activity.getContext())) {
            CourseApi.loadMoreFortuneCircleCourseList(activity, PlayerCourseActivity.class.getSimpleName(),
                    activity.courseId, activity.currentVideoId, new ShareInfoCallback2(this));
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
