/*
 * Handles the course list result for CourseMainActivityNew. It first stops the pull-to-refresh
 * and, if one was shown, the progress bar, then chooses between the empty layout and the content
 * layout. On success the package list is appended onto the taocan list, and that merged list is
 * handed to the adapter.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.LcsMyCourseNewModel;
import sina.com.cn.courseplugin.model.Lcs_MyCoursePkg;

class CourseListCallback2 implements ResultCallback<LcsMyCourseNewModel> {
    final CourseMainActivityNew activity;
    /**
     * Whether this request showed a progress bar that must be dismissed when it completes.
     */
    final boolean showLoading;

    CourseListCallback2(CourseMainActivityNew activity, boolean showLoading) {
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.finishRefresh(true);
        }
        if (showLoading) {
            activity.dismissProgressBar();
        }
        // Switching the views and showing the toast are skipped when getContext() returns null.
        if (activity.getContext() != null) {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
            ToastUtil2.showToast(msg);
        }
    }

    @Override
    public void onSuccess(LcsMyCourseNewModel model) {
        if (activity.refreshLayout != null) {
            activity.refreshLayout.finishRefresh(true);
        }
        if (showLoading) {
            activity.dismissProgressBar();
        }
        // Content shows when either the taocan list or the package list is non-empty.
        // getTaocan() must not return null.
        if (model != null && (model.getTaocan().size() > 0
                || (model.getPackageX() != null && model.getPackageX().size() > 0))) {
            // Package entries are added onto the model's own taocan list, so the adapter gets one
            // combined list; for example, 2 taocan and 3 package items yield 5 entries, taocan
            // first.
            if (model.getPackageX() != null && model.getPackageX().size() > 0) {
                for (Lcs_MyCoursePkg courceCard : model.getPackageX()) {
                    model.getTaocan().add(courceCard);
                }
            }
            activity.courseAdapter.refreshData(model.getTaocan());
            activity.emptyLayout.setVisibility(View.GONE);
            activity.contentLayout.setVisibility(View.VISIBLE);
        } else {
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.contentLayout.setVisibility(View.GONE);
        }
    }
}
