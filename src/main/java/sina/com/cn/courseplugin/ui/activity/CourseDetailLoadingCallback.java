/*
 * Receives the result of a course-detail request made by the loading activity and replaces that
 * activity with the screen that fits the returned course: a marketing screen or a player screen.
 * Failures are only logged.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

class CourseDetailLoadingCallback implements ResultCallback<CourseDetailModel> {
    CourseFortuneDetailLoadingActivity activity;
    String courseId;

    CourseDetailLoadingCallback(CourseFortuneDetailLoadingActivity activity, String courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onFailure(int i, String s) {
        Log.i("CourseLoadingActivity", i + "：" + s);
    }

    @Override
    public void onSuccess(CourseDetailModel courseDetailModel) {
        Intent intent;
        // Only the marketing branch also passes the course id; both branches carry the full model
        // under the same detail extra.
        if (courseDetailModel.isMarketingType()) {
            intent = new Intent(activity, CourseFortuneMarketingActivity.class);
            intent.putExtra("EXTRA_COURSE_ID", courseId);
        } else {
            intent = new Intent(activity, CourseFortunePlayerActivity.class);
        }
        intent.putExtra("EXTRA_COURSE_DETAIL", courseDetailModel);
        activity.startActivity(intent);
        // Calling overridePendingTransition(0, 0) right after finish makes the switch from the
        // loading screen to the target screen show no animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
