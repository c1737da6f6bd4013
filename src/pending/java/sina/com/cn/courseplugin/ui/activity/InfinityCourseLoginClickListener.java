/*
 * Handles the action button on the infinity course screen: it expands a planner action, reloads
 * the course, buys at the current price, or sends the user to login.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.text.TextUtils;
import android.view.View;

import sina.com.cn.courseplugin.CourseInitHelper;
import sina.com.cn.courseplugin.tools.AppUtils;

class InfinityCourseLoginClickListener implements View.OnClickListener {
    InfinityCourseActivity activity;

    InfinityCourseLoginClickListener(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Login is requested only when AppUtils.isVisitorError reports the fixed code -1001 as an
        // error.
        if (!AppUtils.isVisitorError(-1001)) {
            // A non-empty isTjPlanner takes priority over the price checks below.
            if (!TextUtils.isEmpty(activity.isTjPlanner)) {
                activity.expandPlannerAction(activity.isTjPlanner);
            } else if ("-1".equals(activity.payPrice)) {
                activity.reloadCourse();
            } else {
                activity.buyCourse(activity.payPrice, null, null, 2);
            }
        } else {
            CourseInitHelper.getInstance().getCourseService().isToLogin(activity);
        }
    }
}
