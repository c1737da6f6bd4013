/*
 * Stores a fetched course detail on the marketing activity and hands it to that activity's adapter
 * to build the page; failures are ignored.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

class CourseMarketingDetailCallback implements ResultCallback<CourseDetailModel> {
    CourseMarketingActivity activity;

    CourseMarketingDetailCallback(CourseMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CourseDetailModel courseDetailModel) {
        // The model is stored on the activity before the adapter setup runs.
        activity.courseDetail = courseDetailModel;
        activity.adapter.setup(courseDetailModel);
    }

    @Override
    public void onFailure(int i, String s) {

    }
}
