/*
 * Takes the course detail loaded for the subscribed screen. When the detail has a group banner, it
 * stores the banner reply as the contact parameter and loads the banner image.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

class SubscribedCourseLoadCallback implements ResultCallback<CourseDetailModel> {
    final SubscribedCourseActivity activity;

    SubscribedCourseLoadCallback(SubscribedCourseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CourseDetailModel courseDetailModel) {
        // A null detail or a missing banner leaves the parameter and image untouched; failures are
        // ignored as well.
        if (courseDetailModel == null)
            return;

        if(courseDetailModel.getGroup_banner() == null)
            return;

        this.activity.miniProgramParam = courseDetailModel.getGroup_banner().getReply();
        this.activity.loadGroupImage(courseDetailModel.getGroup_banner().getUrl());
    }

    @Override
    public void onFailure(int i, String msg) {
    }
}
