/*
 * Fetches trade statistics for one market and contract and reports the outcome to a BaseView as a
 * loading, data, empty or error state, each keyed by the message type. onCreated calls loadNormal,
 * which calls loadData. The request runs on the io scheduler and its results are delivered on the
 * Android main thread. onDestroy cancels the pending subscription and nulls the view, and each
 * callback checks for a null view so that results arriving later are dropped.
 */
package com.nortevio.chart.presenter;

import com.nortevio.base.constant.LoadType;
import com.nortevio.base.constant.MessageType;
import com.nortevio.chart.api.QuoteApiFactory;
import com.nortevio.chart.entity.TradeStatisticsData;
import com.nortevio.data.javabean.Result;

import lib.base.common.mvp.BaseView;
import lib.base.common.mvp.BasePresenter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class QuoteTradePresenter implements BasePresenter {

    /**
     * Holds the latest subscription from loadData so that onDestroy can cancel it.
     */
    private Disposable disposable;
    private BaseView view;
    private MessageType type;
    private String market;
    private String contractCode;

    public QuoteTradePresenter(BaseView view, MessageType type, String market, String contractCode) {
        this.view = view;
        this.type = type;
        this.market = market;
        this.contractCode = contractCode;
    }

    @Override
    public void loadNormal() {
        loadData(System.currentTimeMillis(), LoadType.TYPE_LOAD_NORMAL);
    }

    @Override
    public void loadPullToRefresh() {
    }

    public void loadMore(long time) {

    }

    public void loadMore(String time) {
    }

    @Override
    public void onCreated() {
        loadNormal();
    }

    public void onResume() {

    }

    public void onPause() {

    }

    @Override
    public void onDestroy() {
        // The subscription is disposed before the view is cleared so no pending callback runs; the
        // null check makes repeated calls harmless.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        view = null;
    }

    public void loadData(long time, final LoadType loadType) {
        if (view == null) {
            return;
        }
        // Loading is shown before the type is checked, so an unsupported type still shows loading
        // and then throws IllegalArgumentException.
        view.showLoading(type, loadType);
        switch (type) {
            case TYPE_QUOTE_TRADE_STATISTICS_A:
            case TYPE_QUOTE_TRADE_STATISTICS_B:
                // Both statistics types send the same query, using the market and contract code
                // passed to the constructor.
                disposable = QuoteApiFactory.getQuoteValueAddedApi()
                        .queryTradeStatistics(market, contractCode)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .map(new Function<Result<TradeStatisticsData>, Result<TradeStatisticsData>>() {
                            @Override
                            public Result<TradeStatisticsData> apply(@NonNull Result<TradeStatisticsData> tradeStatisticsDataResult) throws Exception {
                                // An unsuccessful Result is turned into an exception so it reaches
                                // the error consumer and the view shows an error instead of data.
                                // This step follows observeOn, so it runs on the main thread.
                                if (!tradeStatisticsDataResult.isSuccess()) {
                                    throw new RuntimeException(tradeStatisticsDataResult.errorMsg);
                                }
                                return tradeStatisticsDataResult;
                            }
                        })
                        .subscribe(new Consumer<Result<TradeStatisticsData>>() {
                            @Override
                            public void accept(@NonNull Result<TradeStatisticsData> tradeStatisticsDataResult) throws Exception {
                                if (view == null) {
                                    return;
                                }
                                TradeStatisticsData tradeStatisticsData = tradeStatisticsDataResult.datas;
                                // A successful response whose datas is null is shown as the empty
                                // state.
                                if (tradeStatisticsData == null) {
                                    view.showEmpty(type, loadType);
                                } else {
                                    view.showData(type, loadType, tradeStatisticsData);
                                }
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(@NonNull Throwable throwable) throws Exception {
                                // Request failures and unsuccessful results both end up here.
                                if (view != null) {
                                    view.showError(type, loadType);
                                }
                            }
                        });
                break;
            default:
                throw new IllegalArgumentException("Unsupported fragment type");
        }
    }

}
