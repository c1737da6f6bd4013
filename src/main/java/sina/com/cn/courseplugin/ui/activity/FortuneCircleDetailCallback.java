/*
 * Handles the fortune circle detail response. On either outcome it stops the refresh and load-more
 * indicators and clears the activity's refreshing flag. On failure it shows the error and closes
 * the page. On success it reports the visit, resets the no-more-data footer and binds the detail.
 * If a dialog was requested, it simulates one click that opens it.
 */
package sina.com.cn.courseplugin.ui.activity;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.R;
import sina.com.cn.courseplugin.model.FurtuneCirlceDetailModel;

/**
 * 财富圈详情请求回调
 * 处理财富圈详情数据加载及弹窗逻辑
 */
class FortuneCircleDetailCallback implements ResultCallback<FurtuneCirlceDetailModel> {
    /** Activity外部类引用，用于访问详情数据和UI */
    private final LcsFortuneCircleDetailActivity activity;

    FortuneCircleDetailCallback(LcsFortuneCircleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(int code, String error) {
        activity.refreshing = false;
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        ToastUtil2.showToast(error);
        activity.finish();
    }

    @Override
    public void onSuccess(FurtuneCirlceDetailModel result) {
        activity.refreshLayout.finishRefresh();
        activity.refreshLayout.finishLoadMore();
        activity.reportVisit(result);
        activity.noMoreFooter.setNoMoreData(false);
        activity.bindDetail(result);
        if (activity.requestDialog) {
            // 有权限时点击会员标题，否则点击加入财富圈按钮
            if (activity.detail.has_privilege) {
                activity.renew.performClick();
            } else {
                activity.findViewById(R.id.tv_join_fortune_circle).performClick();
            }
            // Cleared so later refreshes of the same page do not open the dialog again.
            activity.requestDialog = false;
        }
        activity.refreshing = false;
    }
}
