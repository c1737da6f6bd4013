/*
 * Receives the loaded course detail for the loading screen and picks the screen that replaces it.
 * A marketing-type detail opens the marketing page; any other detail opens the player page. A
 * failure is only logged, so the loading screen stays open.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

class CourseDetailLoadCallback implements ResultCallback<CourseDetailModel> {
    final CourseDetailLoadingActivity activity;
    final String courseId;

    CourseDetailLoadCallback(CourseDetailLoadingActivity activity, String courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onFailure(int i, String msg) {
        Log.i("CourseLoadingActivity", i + "：" + msg);
    }

    @Override
    public void onSuccess(CourseDetailModel detailModel) {
        Intent intent;
        // Only the marketing page gets the course id extra, while both targets get the whole
        // detail model.
        if (detailModel.isMarketingType()) {
            intent = new Intent(activity, CourseMarketingActivity.class);
            intent.putExtra("EXTRA_COURSE_ID", courseId);
        } else
            intent = new Intent(activity, CoursePlayerActivity.class);
        intent.putExtra("EXTRA_COURSE_DETAIL", detailModel);
        activity.startActivity(intent);
        // Finishing removes the loading screen from the back stack, and the zero transitions
        // suppress the animation of the swap.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
