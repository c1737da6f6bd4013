/*
 * Handles the reply to a reservation request for one live timeline row. On success it marks the
 * row as ordered and redraws only that row. It then either shows LiveSubscribedDialogFragment,
 * whose listener can open a mini program, or shows a toast saying an SMS reminder will follow. On
 * failure it shows a generic error toast.
 */
package sina.com.cn.courseplugin.adapter;

import android.content.Context;
import android.os.Bundle;

import com.sina.licaishi.commonuilib.dialog.LiveSubscribedDialogFragment;
import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.LiveSubscribedRspModel;

class SubscribeCallback implements ResultCallback<LiveSubscribedRspModel> {
    final StickyLiveTimeLineAdapter.ItemViewHolder holder;
    /**
     * Kept so that OpenMiniProgramListener can use it after the dialog opens.
     */
    final Context context;
    /**
     * Captured when the request is made. onSuccess looks it up again with indexOf, so rows moved
     * or removed meanwhile do not update the wrong row.
     */
    private final Object item;

    SubscribeCallback(StickyLiveTimeLineAdapter.ItemViewHolder holder, int pos, Context context) {
        this.holder = holder;
        this.context = context;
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
            holder.adapter.items.get(current).set_order("1");
            holder.adapter.notifyItemChanged(current);
        }
        // An is_bind_weixin value of 0 shows the dialog through the adapter's fragmentManager. Any
        // other value shows only the SMS reminder toast.
        if (respModel.getIs_bind_weixin() == 0) {
            LiveSubscribedDialogFragment liveSubscribedDialogFragment = new LiveSubscribedDialogFragment();
            Bundle bundle = new Bundle();
            // The dialog receives its account value through this argument key.
            bundle.putString("key_account", "demo_account");
            liveSubscribedDialogFragment.setArguments(bundle);
            liveSubscribedDialogFragment.setDialogFragmentListener(new OpenMiniProgramListener(this));
            liveSubscribedDialogFragment.show(holder.adapter.fragmentManager, null);
        } else {
            ToastUtil2.showToast("预约成功，开播前会短信提醒你");
        }
    }
}
