/*
 * Click handler for a button in the full-screen share panel that ShareInfoCallback2 sets up. It
 * reaches PlayerCourseActivity through the callback and its ShareRequestClickListener, and gets
 * the current user id from the course service. It then calls shareByWeChat with the course id, the
 * current video id, the title, the planner name and the shareDescription chosen by
 * ShareInfoCallback2. Finally it hides the share panel.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sina.lcs.protocol.service.ILcsCourseService;

import sina.com.cn.courseplugin.CourseInitHelper;

@NBSInstrumented
class ShareButtonClickListener implements View.OnClickListener {
    final ShareInfoCallback2 callback;

    ShareButtonClickListener(ShareInfoCallback2 callback) {
        this.callback = callback;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        ILcsCourseService courseService = CourseInitHelper.getInstance().getCourseService();
        String userId = courseService.getUserId(callback.clickListener.activity.getContext());
        // The video id and shareDescription are read at click time, so they reflect the latest
        // successful share-info response.
        String currentVideoId = callback.clickListener.activity.currentVideoId;
        callback.clickListener.activity.shareByWeChat(callback.clickListener.activity, true,
                callback.clickListener.activity.infinityModel.getCourse_id(), userId, currentVideoId,
                callback.clickListener.activity.infinityModel.getTitle(),
                callback.clickListener.activity.shareDescription,
                callback.clickListener.activity.infinityModel.getPlanner_info().getName());
        callback.clickListener.activity.shareFullLayout.setVisibility(View.GONE);
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
