package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import sina.com.cn.courseplugin.CourseInitHelper;

/**
 * The my-courses notice's "go" button: opens sign-in for request 10011, after which the activity
 * reloads the list.
 */
class GotoFinishListener implements View.OnClickListener {
    final CourseMainActivityNew activity;

    GotoFinishListener(CourseMainActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CourseInitHelper.getInstance().getCourseService().turnToLoginActivity(activity, 10011);
    }
}
