/*
 * Handles the reply to a load-more request for a circle's course list. It appends the courses to
 * the adapter without replacing them, and it shows or hides the more-courses view from
 * hasMoreCourses. It clears the inited flag that CircleLoadClickListener set, both on failure and
 * on a success that is not dropped.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

class CircleDetailCallback implements ResultCallback<FurtuneCirlceDetailModel> {
    private final CircleLoadClickListener clickListener;

    CircleDetailCallback(CircleLoadClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onFailure(int responseCode, String error) {
        clickListener.activity.inited = false;
        ToastUtil2.show(error);
    }

    @Override
    public void onSuccess(FurtuneCirlceDetailModel model) {
        // A refresh in progress makes this page stale, so the result is dropped and inited is left
        // set.
        if (clickListener.activity.refreshing) {
            return;
        }
        if (clickListener.activity.qualityCourseAdapter != null) {
            clickListener.activity.qualityCourseAdapter.updateData(model.course_list,false);
        }
        if (clickListener.activity.hasMoreCourses()) {
            clickListener.activity.moreQualityCourse.setVisibility(View.VISIBLE);
        } else {
            clickListener.activity.moreQualityCourse.setVisibility(View.GONE);
        }
        clickListener.activity.inited = false;
    }
}
