/*
 * Click handler on the player course screen that reopens InfinityCourseActivity with the current
 * infinity model's course id, type, title and video. It then finishes the player screen. This only
 * happens when the activity has a model and a non-empty course name. Each click is bracketed by
 * NBS enter/exit calls and then reported to Sensors Data auto-tracking.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

@NBSInstrumented
class CourseOpenClickListener implements View.OnClickListener {

    final PlayerCourseActivity activity;

    CourseOpenClickListener(PlayerCourseActivity playerCourseActivity) {
        activity = playerCourseActivity;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Pairs with onClickEventExit below, which runs on every path because the method has no
        // early return.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The extras come from mInfinityModel, while courseName only gates the action; if either
        // is missing, the click does nothing beyond the tracking calls.
        if (activity.mInfinityModel != null && !TextUtils.isEmpty(activity.courseName)) {
            Intent intent = new Intent();
            intent.putExtra("course_id", activity.mInfinityModel.getCourse_id());
            intent.putExtra("type", activity.mInfinityModel.getType());
            intent.putExtra("title", activity.mInfinityModel.getTitle());
            intent.putExtra("video", activity.mInfinityModel.getVideo());
            // CLEAR_TOP with SINGLE_TOP brings an existing InfinityCourseActivity in the task to
            // the top, removing the activities above it, and hands it these extras through
            // onNewIntent rather than creating a new instance.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(activity, InfinityCourseActivity.class);
            activity.startActivity(intent);
            // Finishing removes the player screen, so Back does not return to it.
            activity.finish();
        }

        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
