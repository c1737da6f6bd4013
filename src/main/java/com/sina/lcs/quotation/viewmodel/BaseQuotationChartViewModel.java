/*
 * Holds chart-screen state shared with its views and turns socket quote messages for one
 * instrument into LiveData. The inner listener checks every dyna and tick message against category
 * by market and instrument, so category must be set before subscribeQuoMsg. getStockCacheData
 * fills vmDyna at once from the global cache, before any socket message arrives. Subscribing and
 * unsubscribing pass the same listener instance, so the two calls pair up for the manager.
 */
package com.sina.lcs.quotation.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.sina.lcs.aquote.bean.VMTick;
import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.interfaces.VMOnQuoMsgListener;
import com.sina.lcs.lcs_quote_service.socket.QuoListenerManager;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.view.BaseChartPage;
import com.sina.lcs.stock_chart.model.CategoryInfo;
import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.viewmodels.VMDyna;

import java.util.HashMap;
import java.util.List;

public class BaseQuotationChartViewModel extends ViewModel {

    /**
     * 可配置的指标
     */
    public String argumentsMainIndicator;
    public String argumentsSubIndicator;

    public boolean landscape = false;
    public boolean windowVisible = false;
    public HashMap<LineType, BaseChartPage> pageMap = new HashMap<>();
    public LineType defPeriod;
    public List<LineType> periods;
    public CategoryInfo category;

    //接收socket
    public MutableLiveData<VMDyna> vmDyna = new MutableLiveData<>();
    public MutableLiveData<List<VMTick>> tickList = new MutableLiveData<>();

    /**
     * setValue may only be called on the main thread, so these callbacks must be delivered there.
     */
    private VMOnQuoMsgListener onQuoMsgListener = new VMOnQuoMsgListener() {

        @Override
        protected void onRtnDyna(long chainId, String market, String instrument, VMDyna dyna) {
            if (BaseQuotationChartViewModel.this.isSameMarketAndInstrument(market, instrument)) {
                BaseQuotationChartViewModel.this.vmDyna.setValue(dyna);
            }
        }

        @Override
        protected void onRtnTick(long chainId, String market, String instrument, List<VMTick> tickList) {
            if (BaseQuotationChartViewModel.this.isSameMarketAndInstrument(market, instrument)) {
                BaseQuotationChartViewModel.this.tickList.setValue(tickList);
            }
        }

    };

    public void getStockCacheData() {
        // category must be non-null here. Nothing is published when the cache has no entry or the
        // entry has no dyna.
        MCommonStockInfo mCommonStockInfo = GlobalCommonStockCache.getInstance().getInfo(category.getMarketOfInstrument(), category.getInstrument());
        if (mCommonStockInfo != null && mCommonStockInfo.getDyna() != null) {
            vmDyna.setValue(mCommonStockInfo.getDyna());
        }
    }

    /**
     * TextUtils.equals is case-sensitive and treats two nulls as equal, so a null market matches a
     * category whose market is also null.
     */
    public boolean isSameMarketAndInstrument(String market, String instrument) {
        return TextUtils.equals(market, category.getMarketOfInstrument()) && TextUtils.equals(instrument, category.getInstrument());
    }

    public void subscribeQuoMsg() {
        QuoListenerManager.getInstance().addListener(onQuoMsgListener);
    }

    public void unSubscribeQuoMsg() {
        QuoListenerManager.getInstance().removeListener(onQuoMsgListener);
    }

    /**
     * Returns false when the info or its dyna is missing; otherwise it compares the dyna's own
     * market and instrument with category.
     */
    public boolean isSameMarketAndInstrument(MCommonStockInfo stockInfo) {
        if (stockInfo == null || stockInfo.getDyna() == null) {
            return false;
        }
        return TextUtils.equals(stockInfo.getDyna().getMarket(), category.getMarketOfInstrument()) && TextUtils.equals(stockInfo.getDyna().getInstrument(), category.getInstrument());
    }
}
