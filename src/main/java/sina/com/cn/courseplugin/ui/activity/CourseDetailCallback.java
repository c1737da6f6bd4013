/*
 * Handles the course-detail response for the fortune marketing page. It stores the model on the
 * activity, feeds it to the adapter and caches the course title. When the course is not of the
 * marketing type, it passes the model to the player page and closes the marketing page.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.content.Intent;

import com.pelrezo.framework.network.volley.ResultCallback;

import sina.com.cn.courseplugin.model.CourseDetailModel;

/**
 * 课程详情请求回调
 * 处理课程详情数据，非营销类型时跳转到播放页
 */
class CourseDetailCallback implements ResultCallback<CourseDetailModel> {
    /** Activity外部类引用 */
    private final CourseFortuneMarketingActivity activity;

    CourseDetailCallback(CourseFortuneMarketingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(CourseDetailModel result) {
        activity.courseDetail = result;
        activity.adapter.setup(result);
        activity.courseTitle = result.getCourse_info().getTitle();
        if (!result.isMarketingType()) {
            // 非营销类型课程，直接跳转播放页
            Intent intent = new Intent(activity, CourseFortunePlayerActivity.class);
            intent.putExtra("EXTRA_COURSE_DETAIL", result);
            activity.startActivity(intent);
            activity.finish();
            // Zero animation resources make the switch to the player page appear instant.
            activity.overridePendingTransition(0,0);
        }
    }

    @Override
    public void onFailure(int code, String error) {

    }
}
