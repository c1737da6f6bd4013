/*
 * Receives the result of loading the user's fortune circle list. Success and failure both hide the
 * loading view, end the pull-to-refresh and finally call onLoadFinished; failure shows the error
 * message, while success hands the list to the adapter and marks the footer as having no more
 * data.
 */
package sina.com.cn.courseplugin.ui.activity;

import android.view.View;

import java.util.List;

import com.pelrezo.framework.network.volley.ResultCallback;
import com.pelrezo.framework.util.ToastUtil2;

import sina.com.cn.courseplugin.model.MyFurtuneCircleModel;

class MyFortuneCircleLoadCallback implements ResultCallback<List<MyFurtuneCircleModel>> {
        final MyFortuneCircleActivity activity;
        /**
         * Passed on to the adapter, telling it whether the list is a refresh.
         */
        final boolean isRefresh;

        MyFortuneCircleLoadCallback(MyFortuneCircleActivity activity, boolean isRefresh) {
            this.activity = activity;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onFailure(int errorCode, String errorMsg) {
            activity.loadingView.setVisibility(View.GONE);
            activity.refreshLayout.finishRefresh();
            ToastUtil2.showToast(errorMsg);
            activity.onLoadFinished();
        }

        @Override
        public void onSuccess(List<MyFurtuneCircleModel> list) {
            activity.loadingView.setVisibility(View.GONE);
            activity.refreshLayout.finishRefresh();
            // The data is dropped if the adapter is not yet set, but the load still finishes.
            if(activity.adapter!=null) {
                activity.adapter.setData(list, isRefresh);
            }
            // No more data is set after every success, whatever the list size, so the list is
            // treated as loading in one page.
            activity.footerDecoration.setNoMoreData(true);
            activity.onLoadFinished();
        }
    }
