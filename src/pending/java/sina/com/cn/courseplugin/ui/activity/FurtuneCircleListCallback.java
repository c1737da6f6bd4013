/*
 * Applies one page of fortune-circle results to FurtuneCircleListActivity by reading and updating
 * its refreshLayout, footerDecoration, mAdapter and progressLayout fields directly. mIsRefresh is
 * fixed at construction and passed with the page to the adapter's setDataList. Both outcomes first
 * stop the refresh and load-more indicators. Each then chooses between the empty view and the
 * content from what the adapter holds afterwards.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.FurtuneCircleItemModel;

class FurtuneCircleListCallback implements ResultCallback<FurtuneCircleItemModel> {

    private final FurtuneCircleListActivity mContext;
    private final boolean mIsRefresh;

    FurtuneCircleListCallback(FurtuneCircleListActivity furtuneCircleListActivity, boolean isRefresh) {
        mContext = furtuneCircleListActivity;
        mIsRefresh = isRefresh;
    }

    @Override
    public void onFailure(int errorType, String errorMsg) {
        // On failure, existing rows are kept: if the adapter already has items, the content stays
        // visible; otherwise the empty view shows.
        ToastUtil2.showToast(errorMsg);
        mContext.refreshLayout.finishRefresh();
        mContext.refreshLayout.finishLoadMore();
        if (mContext.mAdapter == null || mContext.mAdapter.getDataList() == null || mContext.mAdapter.getDataList().size() == 0) {
            mContext.progressLayout.showEmpty();
        } else {
            mContext.progressLayout.showContent();
        }
    }

    @Override
    public void onSuccess(FurtuneCircleItemModel furtuneCircleItemModel) {
        mContext.refreshLayout.finishRefresh();
        mContext.refreshLayout.finishLoadMore();

        // A missing or empty page turns off load-more and marks the footer as having no more data,
        // while any non-empty page re-enables both.
        if (furtuneCircleItemModel == null || furtuneCircleItemModel.circle_list == null || furtuneCircleItemModel.circle_list.size() == 0) {
            mContext.refreshLayout.setEnableLoadMore(false);
            mContext.footerDecoration.setNoMoreData(true);
        } else {
            mContext.refreshLayout.setEnableLoadMore(true);
            mContext.footerDecoration.setNoMoreData(false);
        }

        // A null model leaves the adapter untouched, but an empty circle_list is still handed
        // over.
        if (furtuneCircleItemModel != null && mContext.mAdapter != null) {
            mContext.mAdapter.setDataList(furtuneCircleItemModel.circle_list, mIsRefresh);
        }

        // This is decided after the update, so if 20 rows remain after an empty page the content
        // shows, while an empty adapter shows the empty view.
        if (mContext.mAdapter == null || mContext.mAdapter.getDataList() == null || mContext.mAdapter.getDataList().size() == 0) {
            mContext.progressLayout.showEmpty();
        } else {
            mContext.progressLayout.showContent();
        }
    }
}
