/*
 * Keeps a landscape quote screen's stock and live quote in sync. A GlobalCommonStockCache observer
 * turns cache updates for the current market and instrument into an AQuote and passes it to the
 * listener. onActivityResume and onActivityPause subscribe and unsubscribe dynamic quotes for that
 * same key. For Hong Kong or US stocks, onActivityCreate fetches stock details, which moves the
 * observer and the subscription to the stock's own market and symbol, then posts a StockEvent. The
 * presenter also receives StockEvents through EventBus and replaces its Stock when the market code
 * matches. onActivityDestroy removes the observer and unregisters from EventBus.
 */
package com.sina.lcs.quotation.presenter;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.lcs_quote_service.api.FdzqQuoteApi;
import com.sina.lcs.lcs_quote_service.astock.model.AQuote;
import com.sina.lcs.lcs_quote_service.event.StockEvent;
import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.lcs_quote_service.fd.StockDetail;
import com.sina.lcs.lcs_quote_service.model.FdResult;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.util.GmgSubscriber;
import com.sina.lcs.stock_chart.db.ConvertDataHelper;
import com.sina.lcs.utils.TextEqualsIgnoreCases;
import com.pelrezo.framework.network.httpserver.ApiClientFactory;
import com.pelrezo.framework.network.httpserver.Domain;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class LandscapeQuotationDetailPresenter {
    private LifecycleOwner lifecycleOwner;
    private PresenterListener presenterListener;
    private GlobalCommonStockCache.CommonStockInfoObserver observer;
    private Stock stock;
    private String marketOfInstrument;
    private String instrument;
    private boolean windowVisible = false;
    /**
     * The last quote converted from the cache; it is null until the first matching update.
     */
    private AQuote quote;

    public LandscapeQuotationDetailPresenter(LifecycleOwner lifecycleOwner, String marketOfInstrument, String instrument, Stock stock, PresenterListener presenterListener) {
        this.lifecycleOwner = lifecycleOwner;
        this.stock = stock;
        this.marketOfInstrument = marketOfInstrument;
        this.instrument = instrument;
        this.presenterListener = presenterListener;

        observer = new GlobalCommonStockCache.CommonStockInfoObserver(marketOfInstrument, instrument) {
            @Override
            public boolean update(String marketCode, String instrument, MCommonStockInfo data) {
                // Compares against the presenter's current fields rather than the constructor's
                // arguments, because a detail fetch can change them. Updates for any other stock
                // are ignored.
                if (!marketCode.equalsIgnoreCase(LandscapeQuotationDetailPresenter.this.marketOfInstrument) || !instrument.equalsIgnoreCase(LandscapeQuotationDetailPresenter.this.instrument)) {
                    return true;
                }

                quote = ConvertDataHelper.convertToAQuote(data);
                if (presenterListener != null)
                    presenterListener.onBindQuoteInfo(quote);
                return true;
            }
        };
        GlobalCommonStockCache.getInstance().addObservable(observer);
        // The isRegistered guard is needed because EventBus throws if the same subscriber is
        // registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void getStockDetail() {
        // Queries by the stock's symbol and exchange with an empty first argument. Results that
        // are not successful are ignored, so the key stays as the constructor set it.
        ApiClientFactory.create(FdzqQuoteApi.class, Domain.apistock_fdzq).getStockDetail("", stock.symbol, stock.exchange)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(lifecycleOwner)))
                .subscribe(new GmgSubscriber<FdResult<StockDetail>>() {
                    @Override
                    public void onNext(FdResult<StockDetail> result) {
                        if (result.isSuccess()) {
                            // On success the subscription key and the observer switch to the
                            // stock's market and symbol. Subscribing happens here only while
                            // visible, because otherwise onActivityResume subscribes later.
                            if (windowVisible && !TextUtils.isEmpty(marketOfInstrument) && !TextUtils.isEmpty(instrument)) {
                                // The old key is unsubscribed only while visible, because
                                // onActivityPause has already unsubscribed it otherwise.
                                QuotationApi.getInstance().unsubscribeDyna(marketOfInstrument, instrument);
                            }
                            // The observer is removed before its key changes and added back
                            // afterwards, so the cache holds it under the new market and symbol.
                            GlobalCommonStockCache.getInstance().removeObservable(observer);
                            marketOfInstrument = stock.market;
                            instrument = stock.symbol;
                            observer.updateInfo(marketOfInstrument, instrument);
                            GlobalCommonStockCache.getInstance().addObservable(observer);
                            if (windowVisible) {
                                QuotationApi.getInstance().subscribeDyna(marketOfInstrument, instrument);
                            }
                            stock.setStockDetail(result.data);

                            if (presenterListener != null)
                                presenterListener.updatedStockDetail(result.data);

                            // This presenter is registered, so its own onStockEvent also receives
                            // this event (the market code matches itself) and passes it on to the
                            // listener.
                            EventBus.getDefault().post(new StockEvent(stock, 6));
                        }
                    }
                });
    }

    public void onActivityPause() {
        windowVisible = false;
        // An empty key means there was never a subscription to cancel.
        if (!TextUtils.isEmpty(marketOfInstrument) && !TextUtils.isEmpty(instrument)) {
            QuotationApi.getInstance().unsubscribeDyna(marketOfInstrument, instrument);
        }
    }

    public void onActivityResume() {
        windowVisible = true;
        if (!TextUtils.isEmpty(marketOfInstrument) && !TextUtils.isEmpty(instrument)) {
            QuotationApi.getInstance().subscribeDyna(marketOfInstrument, instrument);
        }
    }

    public void onActivityDestroy() {
        GlobalCommonStockCache.getInstance().removeObservable(observer);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public void onActivityCreate() {
        // Only Hong Kong and US stocks fetch details; other stocks keep the market and instrument
        // given to the constructor.
        if (!stock.isHkExchange() && !stock.isUsExchange()) {
            return;
        }
        getStockDetail();
    }

    public AQuote getQuote() {
        return quote;
    }

    public Stock getStock() {
        return stock;
    }

    @Subscribe
    public void onStockEvent(StockEvent event) {
        // A case-insensitive market-code match replaces the held Stock with the event's instance
        // before the event is forwarded.
        if (stock != null
                && event.stock != null
                && TextEqualsIgnoreCases.equals(event.stock.getMarketCode(), stock.getMarketCode())) {
            this.stock = event.stock;
            if (presenterListener != null)
                presenterListener.onStockEvent(event);
        }

    }


    /**
     * Callbacks run on the main thread for quote updates and detail results. For StockEvents they
     * run on whichever thread posted the event.
     */
    public interface PresenterListener {
        void onBindQuoteInfo(AQuote stockInfo);

        void updatedStockDetail(StockDetail stockDetail);

        void onStockEvent(StockEvent event);
    }
}
