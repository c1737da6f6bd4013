/*
 * Handles the reply to a cancel-reservation request for one row of the live timeline list: on
 * success it marks that row as not ordered and redraws only that row, and on failure it shows a
 * generic error toast.
 */
package sina.com.cn.courseplugin.adapter;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.LiveSubscribedRspModel;

class CancelOrderCallback implements ResultCallback<LiveSubscribedRspModel> {
    final StickyLiveTimeLineAdapter.ItemViewHolder holder;
    /**
     * Captured when the request is made so the reply updates the same object even if rows moved
     * meanwhile. indexOf finds it again, and the update is skipped if the item is gone.
     */
    final Object item;

    CancelOrderCallback(StickyLiveTimeLineAdapter.ItemViewHolder holder, int pos) {
        this.holder = holder;
        this.item = holder.adapter.items.get(pos);
    }

    @Override
    public void onFailure(int errorModel, String errorMsg) {
        ToastUtil2.showError();
    }

    @Override
    public void onSuccess(LiveSubscribedRspModel respModel) {
        int current = holder.adapter.items.indexOf(item);
        if (current >= 0) {
            holder.adapter.items.get(current).set_order("0");
            holder.adapter.notifyItemChanged(current);
        }
        ToastUtil2.showToast("已取消预约");
    }
}
