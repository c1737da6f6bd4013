/*
 * Completes the free subscription path started by CourseBuyClickListener. On success it opens the
 * subscribed course screen for the course and closes the marketing page. On failure it shows the
 * message as a toast.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.FreeCourseModel;

class FreeCourseLoadCallback implements ResultCallback<FreeCourseModel> {
    final CourseBuyClickListener listener;

    FreeCourseLoadCallback(CourseBuyClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(int i, String msg) {
        ToastUtil2.showToast(msg);
    }

    @Override
    public void onSuccess(FreeCourseModel freeCourseModel) {
        // Without the detail there is no course id to pass, so the user stays on the marketing
        // page.
        if (this.listener.activity.courseDetail == null)
            return;
        Intent intent = new Intent(this.listener.activity, SubscribedCourseActivity.class);
        intent.putExtra("EXTRA_COURSE_ID", this.listener.activity.courseDetail.getCourse_info().getId());

        // The group URL and mini program extras are added only when the detail has a group banner,
        // so the receiving screen must cope with their absence.
        if (this.listener.activity.courseDetail.getGroup_banner() != null) {
            intent.putExtra("groupUrl", this.listener.activity.courseDetail.getGroup_banner().getUrl());
            intent.putExtra("miniProgramParam", this.listener.activity.courseDetail.getGroup_banner().getReply());
        }

        this.listener.activity.startActivity(intent);
        // Finishing removes the marketing page, so back navigation skips it.
        this.listener.activity.finish();
    }
}
