/*
 * Handles the result of one page load for HomeLiveSubAdvanceNoticeFragment by writing straight
 * into that fragment's refresh layout, progress layout, adapter and footer decoration. The refresh
 * flag fixed at construction decides whether a successful page replaces the list or is appended to
 * it. Both outcomes stop the refresh and load-more spinners and report to the fragment's
 * load-finish listener, passing true on success and false on failure.
 */
package sina.com.cn.courseplugin.channnel;

import java.util.List;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.RespCourseLiveItemModel;

class AdvanceNoticeLoadListener implements ResultCallback<List<RespCourseLiveItemModel>>{
    private boolean refresh;
    private HomeLiveSubAdvanceNoticeFragment fragment;

    AdvanceNoticeLoadListener(HomeLiveSubAdvanceNoticeFragment fragment, boolean refresh) {
        this.fragment = fragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(List<RespCourseLiveItemModel> respCourseLiveItemModels) {
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        fragment.progressLayout.showContent();
        if (null != fragment.loadFinishListener) {
            fragment.loadFinishListener.onLoadFinish(fragment,true);
        }

        // A null list leaves the existing rows in place, and the error view shows only if nothing
        // has been loaded yet.
        if (null == respCourseLiveItemModels) {
            if (fragment.adapter.getData().isEmpty()) {
                fragment.progressLayout.showError();
            }
            return;
        }

        if (refresh){
            fragment.refreshLayout.setEnableLoadMore(true);
            fragment.footerDecoration.setNoMoreData(false);
            fragment.adapter.refreshData(respCourseLiveItemModels);
        }else{
            // An empty appended page ends paging: load-more stays off until a later refresh turns
            // it back on.
            if (respCourseLiveItemModels.isEmpty()){
                fragment.refreshLayout.setEnableLoadMore(false);
                fragment.footerDecoration.setNoMoreData(true);
            }
            fragment.adapter.addData(respCourseLiveItemModels);
        }

        // This check covers the adapter's whole list, so an empty refresh shows the empty view,
        // while an empty load-more after earlier pages keeps the content.
        if (fragment.adapter.getData().isEmpty()) {
            fragment.progressLayout.showEmpty();
        }else{
            fragment.progressLayout.showContent();
        }
    }

    @Override
    public void onFailure(int i, String s) {
        if (null != fragment.loadFinishListener) {
            fragment.loadFinishListener.onLoadFinish(fragment,false);
        }
        // A failed load-more steps the page back, so the next load-more asks for it again.
        if (!refresh) fragment.page--;
        ToastUtil2.dismissLoading();
        fragment.refreshLayout.finishRefresh();
        fragment.refreshLayout.finishLoadMore();
        // A failure keeps any rows already shown; only a blank list switches to the error view.
        if (fragment.adapter.getData().isEmpty()) {
            fragment.progressLayout.showError();
        }else{
            fragment.progressLayout.showContent();
        }
    }
}
