/*
 * Handles a page of circle dynamics that the refresh layout's load-more requested. It stops the
 * load-more spinner, allows further paging only when the page held items, and appends those items.
 * It then shows the empty or content state from the adapter's total item count.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

class CircleDynamicCallback implements ResultCallback<FurtuneCirlceDetailModel> {
    final LcsFortuneCircleDetailActivity activity;

    CircleDynamicCallback(LcsFortuneCircleDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onFailure(int responseCode, String error) {
        activity.refreshLayout.finishLoadMore();
        ToastUtil2.show(error);
    }

    @Override
    public void onSuccess(FurtuneCirlceDetailModel model) {
        // The spinner is stopped before the refreshing check so that it also stops when the result
        // is dropped.
        activity.refreshLayout.finishLoadMore();
        if (activity.refreshing) {
            return;
        }
        // A null model or an empty list is treated as the end: load-more is disabled and the
        // footer switches to its no-more-data state.
        if (model != null && model.dynamic_list != null && model.dynamic_list.size() != 0) {
            activity.refreshLayout.setEnableLoadMore(true);
            activity.noMoreFooter.setNoMoreData(false);
        } else {
            activity.refreshLayout.setEnableLoadMore(false);
            activity.noMoreFooter.setNoMoreData(true);
        }
        if (activity.dynamicAdapter != null && model != null) {
            activity.dynamicAdapter.appendItems(model.dynamic_list,false);
        }

        if (activity.dynamicAdapter.getItemCount() == 0){
            activity.dynamicProgress.showEmpty();
        }else {
            activity.dynamicProgress.showContent();
        }
    }
}
