/*
 * Routes to the same two screens as the main loading callback. Before choosing, it forces the
 * detail's type to 2, so isMarketingType sees 2 rather than the server's type. Failures are only
 * logged.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;
import android.util.Log;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

class CourseDetailTestLoadCallback implements ResultCallback<CourseDetailModel> {
    final CourseDetailLoadingActivityTest activity;
    final String courseId;

    CourseDetailTestLoadCallback(CourseDetailLoadingActivityTest activity, String courseId) {
        this.activity = activity;
        this.courseId = courseId;
    }

    @Override
    public void onFailure(int i, String msg) {
        Log.i("CourseLoadingActivity", i + "：" + msg);
    }

    @Override
    public void onSuccess(CourseDetailModel detailModel) {
        // This overwrites the server's type, and every later reader of this model, including the
        // started screen, sees 2.
        detailModel.setType(2);
        Intent intent;
        if (detailModel.isMarketingType()) {
            intent = new Intent(activity, CourseMarketingActivity.class);
            intent.putExtra("EXTRA_COURSE_ID", courseId);
        } else
            intent = new Intent(activity, CoursePlayerActivity.class);
        intent.putExtra("EXTRA_COURSE_DETAIL", detailModel);
        activity.startActivity(intent);
        // Finishing removes the loading screen, and the zero transitions swap the screens without
        // animation.
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }
}
