/*
 * Declares the contract between the circle message list screen and its presenter: the presenter
 * starts loading from a circle id, and the view receives first-load data, older history, newest
 * messages, refresh and failure signals, while OnResultCallback carries one asynchronous result
 * back.
 */
package com.sina.licaishicircle.sections.circledetail.presenter;

import android.app.Activity;
import android.content.Context;

import com.sina.licaishicircle.model.CircleSettingWrapperModel;
import com.sina.licaishicircle.model.MCircleMSGModel;

import java.util.List;

/**
 * 小组详情消息列表的 presenter 接口类<br/>
 */
public interface CircleDetailListContract {

    interface View extends BaseView<Presenter> {
        Activity getActivity();

        void setRefreshing(boolean b);//解除刷新

        void loadedAllHistoryData();//所有数据加载完毕

        void firstLoadFailed(String errorMessage);//第一次加载出异常

        void showFirstLoadData(CircleSettingWrapperModel data);

        void showMoreHistory(List<MCircleMSGModel> data);

        void showNewestMSG(List<MCircleMSGModel> data);
    }

    interface Presenter extends BasePresenter {
        void start(String circleId, Context context);
    }

    /**
     * 异步添加评论结果回调
     *
     * @param <T>
     */
    interface OnResultCallback<T> {
        void onResult(T resultData);
    }
}
