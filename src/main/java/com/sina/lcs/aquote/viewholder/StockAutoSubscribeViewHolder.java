/*
 * Keeps a live quote subscription for the stock a list item shows. It starts when the item is
 * attached or the lifecycle owner resumes, and stops on detach or pause. Subclasses name the stock
 * through getMarket and getInstrument, and receive quotes in updateData, both the first snapshot
 * and later pushes from the shared stock cache. isSubscribe, market and instrument record the
 * single subscription currently held.
 */
package com.sina.lcs.aquote.viewholder;

import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.quotation.GlobalCommonStockCache;

public abstract class StockAutoSubscribeViewHolder<T> extends RecyclerView.ViewHolder implements LifecycleEventObserver {
    protected T result;
    private boolean isSubscribe;
    private String market;
    private String instrument;
    private GlobalCommonStockCache.CommonStockInfoObserver observer;

    public StockAutoSubscribeViewHolder(@NonNull LifecycleOwner owner, @NonNull View itemView) {
        super(itemView);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Whatever is held is dropped first, so a holder rebound while detached subscribes
                // to its current stock.
                unSubscribe(market, instrument);
                subscribe(getMarket(), getInstrument());
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                unSubscribe(market, instrument);
            }
        });
        owner.getLifecycle().addObserver(this);
    }

    private void subscribe(String market, String instrument) {
        // The call does nothing if a subscription is already held or the market or instrument is
        // blank, so resume plus attach never register twice.
        if (isSubscribe || TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
            return;
        }

        isSubscribe = true;
        this.market = market;
        this.instrument = instrument;

        // One observer per holder is created lazily, then retargeted with updateInfo on each later
        // subscribe.
        if (observer == null) {
            observer = new GlobalCommonStockCache.CommonStockInfoObserver(market, instrument) {
                @Override
                public boolean update(String market, String instrument, MCommonStockInfo stockInfo) {
                    updateData(stockInfo);
                    return true;
                }
            };
        }
        observer.updateInfo(market, instrument);
        GlobalCommonStockCache.getInstance().addObservable(observer);

        // The snapshot from the subscribe call goes to updateData at once, before any cache push
        // arrives.
        MCommonStockInfo info = QuotationApi.getInstance().subscribeDyna(market, instrument);
        updateData(info);
    }

    public abstract void updateData(MCommonStockInfo stockInfo);

    public abstract String getMarket();

    public abstract String getInstrument();


    private void unSubscribe(String market, String instrument) {
        if (!isSubscribe || TextUtils.isEmpty(market) || TextUtils.isEmpty(instrument)) {
            return;
        }
        // The fields are cleared before the remote unsubscribe, which uses the parameters, so
        // callers may pass this.market and this.instrument.
        isSubscribe = false;
        this.market = null;
        this.instrument = null;
        // 取消注册监听
        if (observer != null) {
            GlobalCommonStockCache.getInstance().removeObservable(observer);
        }
        QuotationApi.getInstance().unsubscribeDyna(market, instrument);
    }

    public void onBind(T data) {
        // result is stored before getMarket and getInstrument are called, so they can read the new
        // item.
        result = data;
        reSubscribeIfNeed(getMarket(), getInstrument());
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) {
            subscribe(getMarket(), getInstrument());
        } else if (event == Lifecycle.Event.ON_PAUSE) {
            unSubscribe(market, instrument);
        }
    }

    public void reSubscribeIfNeed(String market, String instrument) {
        // If the stock matches the one held (both null included), nothing happens. Otherwise the
        // old subscription is released before the new one starts.
        if (TextUtils.equals(market, this.market) && TextUtils.equals(instrument, this.instrument)) {
            return;
        }
        unSubscribe(this.market, this.instrument);
        subscribe(market, instrument);
    }
}
