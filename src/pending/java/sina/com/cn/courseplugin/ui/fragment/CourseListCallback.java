/*
 * Applies a course list response to Lcs_Course_Fragment. isRefresh means the first page is being
 * replaced and isAdd means a further page is appended. The flags choose which views change. A
 * non-empty result fills or extends the adapter along with the server's sys_time. An empty one
 * shows the empty layout or a no-more footer. A failure shows a network toast and either the empty
 * layout or a failed footer.
 */
package sina.com.cn.courseplugin.ui.fragment;

import android.view.View;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.CourseModel;

class CourseListCallback implements ResultCallback<CourseModel> {
    final Lcs_Course_Fragment owner;
    final boolean isRefresh;
    final boolean isAdd;

    CourseListCallback(Lcs_Course_Fragment fragment, boolean isRefresh_, boolean isAdd_) {
        this.owner=fragment;
        this.isRefresh = isRefresh_;
        this.isAdd = isAdd_;
    }

    @Override
    public void onFailure(int code, String msg) {
        // A failed refresh hides the list and footer and shows the empty layout instead of the
        // earlier items.
        if (isRefresh) {
            owner.dismissProgressBar();
            owner.emptyLayout.setVisibility(View.VISIBLE);
            owner.recyclerView.setVisibility(View.GONE);
            owner.refreshLayout.finishRefresh();
            owner.footerProvider.getFooterView().setVisibility(View.GONE);
            ToastUtil2.showToast("网络异常,无法刷新");
        } else {
            // A failed append keeps the items already loaded and lets the footer show its
            // load-failed state.
            owner.footerProvider.setLoading(false);
            owner.footerProvider.showLoadFailed();
            ToastUtil2.showToast("网络异常,加载失败");
        }
    }

    @Override
    public void onSuccess(CourseModel courseModel) {
        // finishRefresh runs on every success, appends included, so the pull-to-refresh indicator
        // always stops.
        owner.refreshLayout.finishRefresh();
        if (courseModel != null && courseModel.list != null && courseModel.list.size() > 0) {
            owner.footerProvider.getFooterView().setVisibility(View.VISIBLE);
            owner.footerProvider.setState(0, "加载更多");
            owner.emptyLayout.setVisibility(View.GONE);
            if (isRefresh) {
                owner.dismissProgressBar();
                owner.recyclerView.setVisibility(View.VISIBLE);
                owner.footerProvider.setState(0);
                owner.adapter.setData(courseModel.list);
                // sys_time is passed on both paths, so the adapter gets the server time with each
                // page.
                owner.adapter.setSystemTime(courseModel.sys_time);
            }
            if (isAdd) {
                owner.recyclerView.setVisibility(View.VISIBLE);
                owner.footerProvider.setLoading(false);
                owner.footerProvider.setState(0, "加载更多");
                owner.adapter.addData(courseModel.list);
                owner.adapter.setSystemTime(courseModel.sys_time);
            }
        } else {
            // With both flags false, an empty result changes only the refresh indicator.
            if(isRefresh){
                owner.dismissProgressBar();
                owner.recyclerView.setVisibility(View.GONE);
                owner.emptyLayout.setVisibility(View.VISIBLE);
            }else if(isAdd){
                owner.footerProvider.setLoading(false);
                owner.footerProvider.setState(0, "没有更多");
            }
        }
    }
}
