/*
 * Fetches a hot-stock forecast and shows it in a HotStocksForesightView. getHotStocksForesight
 * shows loading, runs the request on the io scheduler and delivers results on the main thread to a
 * DisposableSubscriber kept in a field. onNext shows the data when the code is 0 and an error
 * otherwise, and onError shows the throwable's message. onDestroy disposes that subscriber and
 * nulls the view, which both callbacks check first.
 */
package com.sina.lcs.aquote.home.presenter;

import com.sina.lcs.aquote.home.view.HotStocksForesightView;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.quotation.model.HotStocksForesightBean;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 热门股预测
 */

public class HotStocksForesightPersenter implements IPresenter {

    private HotStocksForesightView view;
    /**
     * Holds the subscriber of the most recent request so onDestroy can cancel it.
     */
    private DisposableSubscriber<HotStocksForesightBean> disposableSubscriber;


    public HotStocksForesightPersenter(HotStocksForesightView view) {
        this.view = view;
    }

    @Override
    public void onCreated() {
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void loadNormal() {

    }

    @Override
    public void loadMore(long lastId) {

    }

    @Override
    public void loadPullToRefresh() {

    }

    @Override
    public void onDestroy() {
        if (disposableSubscriber != null && !disposableSubscriber.isDisposed()) {
            disposableSubscriber.dispose();
            disposableSubscriber = null;
        }
        view = null;
    }

    public void getHotStocksForesight() {
        // The view is used without a null check, so this must run before onDestroy clears it.
        view.showLoading();
        disposableSubscriber = ApiClientFactory.getService(CommonApi.class, Domain.APIC1)
                .getHotStocksForesight("1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<HotStocksForesightBean>() {
                    @Override
                    public void onError(Throwable t) {
                        if (view != null) {
                            view.hideLoading();
                            view.showError("" + t.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onNext(HotStocksForesightBean hotStocksForesightBean) {
                        if (view == null) return;
                        view.hideLoading();
                        // A null bean or any non-zero code shows the empty-data message instead of
                        // the list.
                        if (hotStocksForesightBean != null && hotStocksForesightBean.getCode() == 0) {
                            view.showDatas(hotStocksForesightBean.getData());
                        } else {
                            view.showError("数据为空");
                        }

                    }
                });


    }
}
