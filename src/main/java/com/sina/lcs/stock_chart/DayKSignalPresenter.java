/*
 * Loads day-K signal data for a symbol and sends a close-guidance request. Each is an RxJava call
 * that runs on the io scheduler, delivers on the Android main thread and is auto-disposed with the
 * given lifecycle owner. loadData passes a non-null result's data to the listener and keeps the
 * latest result's data for getModel, while reportClose ignores both its response and its errors.
 */
package com.sina.lcs.stock_chart;

import androidx.lifecycle.LifecycleOwner;

import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.api.CommonApi;
import com.sina.lcs.stock_chart.model.DayKSignalModel;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.ObservableSubscribeProxy;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class DayKSignalPresenter  {
    /**
     * Null until a response arrives; a response whose data is null also sets it back to null.
     */
    private DayKSignalModel model;

    private DayKSignalPresenterListener listener;
    private LifecycleOwner lifecycleOwner;

    public DayKSignalPresenter(LifecycleOwner lifecycleOwner, DayKSignalPresenterListener listener) {
        this.listener = listener;
        this.lifecycleOwner = lifecycleOwner;
    }

    public DayKSignalModel getModel() {
        return model;
    }

    public interface DayKSignalPresenterListener {
        void onRspData(DayKSignalModel dayKSignalModel);
    }

    /**
     * Builds a new API client on each call. Through AutoDispose, the subscription ends with the
     * owner's lifecycle, so a late response is not delivered.
     */
    public void loadData(String symbol) {
        CommonApi api = ApiClientFactory.create(CommonApi.class, Domain.APP);
        Observable responseBodyObservable = api.reqStockInfoSignal(symbol);

        ObservableSubscribeProxy proxy = (ObservableSubscribeProxy) responseBodyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)));

        proxy.subscribe(new Observer<FdResult<DayKSignalModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(FdResult<DayKSignalModel> result) {
                // The listener runs before model is stored, so calling getModel inside onRspData
                // still returns the previous data.
                if (listener != null && result != null && result.data != null)
                    listener.onRspData(result.data);

                if(result != null) {
                    model = result.data;
                }

            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Sends the request and drops both the result and any error; like loadData, it is disposed
     * with the owner's lifecycle.
     */
    public void reportClose(String relationCode) {

        CommonApi api = ApiClientFactory.create(CommonApi.class, Domain.APP);
        Observable responseBodyObservable = api.requestCloseGuidance(relationCode);
        ObservableSubscribeProxy proxy = (ObservableSubscribeProxy) responseBodyObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)));

        proxy.subscribe(
                result -> {},
                throwable -> {}
        );
    }
}
