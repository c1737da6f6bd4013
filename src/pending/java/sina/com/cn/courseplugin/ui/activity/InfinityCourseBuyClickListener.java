/*
 * Starts buying the infinity course with the activity's course id, title, summary, planner name
 * and course type, passing the buy state as a string.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

class InfinityCourseBuyClickListener implements View.OnClickListener {
    InfinityCourseActivity activity;

    InfinityCourseBuyClickListener(InfinityCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // buyState + "" converts the value to its string form; activity.model must be set for
        // getSummary().
        activity.startBuyCourse(activity.courseId, activity.courseTitle, activity.model.getSummary(), activity.plannerName, activity.courseType, activity.buyState + "");
    }
}
