/*
 * Loads trade detail data over the network and reports the outcome through the view's loading,
 * error, empty and data callbacks. onCreated starts a load through loadNormal. loadData shows
 * loading, then for the one supported chart type requests the data on an IO thread and delivers
 * the result on the Android main thread. onDestroy disposes the pending request and drops the
 * view, and each callback checks the view for null, so results that arrive afterward are ignored.
 */
package com.sina.lcs.stock_chart.presenter;

import com.sina.lcs.lcs_quote_service.api.CaiXun99Api;
import com.sina.lcs.lcs_quote_service.params.Parameter;
import com.sina.lcs.stock_chart.constant.LoadType;
import com.sina.lcs.stock_chart.constant.MessageType;
import com.sina.lcs.stock_chart.view.IView;
import com.pelrezo.framework.network.httpserver.Domain;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public class ChartPresenter implements IPresenter {

    // view
    private IView view;

    // chart type
    private MessageType type;

    // the request subscription of network
    private Disposable subscription;

    private Parameter.TradeDetailDataRequestBody requestBody;

    public ChartPresenter(IView view, MessageType type, Parameter.TradeDetailDataRequestBody requestBody) {
        this.view = view;
        this.type = type;
        this.requestBody = requestBody;
    }

    @Override
    public void loadNormal() {
        loadData(System.currentTimeMillis(), LoadType.TYPE_LOAD_NORMAL);
    }

    @Override
    public void loadMore(long time) {
    }

    @Override
    public void loadPullToRefresh() {
    }

    /**
     * load the network data
     *
     * @param loadType load data way
     */
    public void loadData(long time, LoadType loadType) {
        // Without a view or request body nothing happens, not even the loading state.
        if (view == null || requestBody == null) {
            return;
        }
        view.showLoading(loadType);
        // Any other type throws after the loading state has already been shown.
        switch (type) {
            case AVG_EXT_INDEX_TRADE_DETAIL:
                subscription = ApiClientFactory.createService(CaiXun99Api.class, Domain.stockhq_aliyun_caixun99)
                        .getTradeDetail(requestBody)
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(dataResult -> {
                            // This map runs after observeOn, so on the main thread. An
                            // unsuccessful result becomes an exception carrying its error message
                            // and goes to the error callback.
                            if (dataResult.isSuccess()) {
                                return dataResult.datas;
                            }
                            throw new RuntimeException(dataResult.errorMsg);
                        })
                        .subscribe(k_data -> {
                            if (view != null) {
                                // A null list counts as an error and an empty one as the empty
                                // state.
                                if (k_data == null) {
                                    view.showError(loadType);
                                } else if (k_data.isEmpty()) {
                                    view.showEmpty(loadType);
                                } else {
                                    view.showDatas(k_data, loadType);
                                }
                            }

                        }, throwable -> {
                            if (view != null) {
                                view.showError(loadType);
                            }
                        });
                break;
            default:
                throw new IllegalArgumentException("Unsupported fragment type");
        }
    }

    @Override
    public void onCreated() {
        loadNormal();
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        // Disposing keeps an in-flight request from calling back, and clearing the view leaves no
        // reference to it afterward.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
            subscription = null;
        }
        view = null;
    }
}
