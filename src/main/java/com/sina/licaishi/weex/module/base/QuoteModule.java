/*
 * Streams live quotes to a Weex page. subscribe stores a callback under (exchange, code) along
 * with a single-use flag, then subscribes through QuotationApi. Updates arrive through a listener
 * registered on GlobalCommonStockCache and are turned into a map. Delivery is posted to the main
 * thread, and a single-use entry is unsubscribed and removed after its first delivery. Stopping
 * the activity unsubscribes every stored key while keeping the callbacks, resuming subscribes them
 * again, and destroy removes the listener and drops the map.
 */
package com.sina.licaishi.weex.module.base;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.util.Pair;

import com.sina.lcs.QuotationApi;
import com.sina.lcs.quotation.GlobalCommonStockCache;

import java.util.HashMap;
import java.util.Map;

import org.apache.weex.annotation.JSMethod;
import org.apache.weex.bridge.JSCallback;
import org.apache.weex.common.WXModule;

public class QuoteModule extends WXModule {
    public static final String TAG = "QuoteModule";

    /**
     * Key is (exchangeId, instrumentId) and value is (isSingle, callback); Pair compares by
     * content, so subscribing the same market and code again replaces the earlier callback.
     */
    private Map<Pair<String, String>, Pair<Boolean, JSCallback>> quoteCallbacks;
    private Handler uiHandler = new Handler(Looper.getMainLooper());

    /**
     * Looks up the callback with a new Pair built from the update's ids, so these ids must equal
     * the strings JS passed to subscribe for anything to be delivered.
     */
    private GlobalCommonStockCache.OnUpdateCommonStockInfoListener onQuoMsgListener = (exchangeID, instrumentID, quotationMsg) -> {
        Pair<String, String> tip = new Pair<>(exchangeID, instrumentID);
        Pair<Boolean, JSCallback> pair = quoteCallbacks.get(tip);
        if (pair == null) return;
        Map<String, Object> data = new ArrayMap<>();
        data.put("ExchangeID", quotationMsg.getExchangeID());
        data.put("InstrumentID", quotationMsg.getInstrumentID());
        data.put("InstrumentName", quotationMsg.getInstrumentName());
        data.put("PreSettlementPrice", (quotationMsg.getPreSettlementPrice()));
        data.put("PreClosePrice", (quotationMsg.getPreClosePrice()));
        data.put("LastPrice", (quotationMsg.getLastPrice()));
        // The "MinuteSpan" key carries the price's decimal-digit count, not a time span.
        data.put("MinuteSpan", quotationMsg.getPriceDecimalBitNum());
        // Map changes and JS calls happen on the main thread; the null check covers updates queued
        // before onActivityDestroy cleared the map.
        uiHandler.post(() -> {
            if (quoteCallbacks == null) return;
            // Single-use entries get one call and are then unsubscribed and removed; otherwise
            // invokeAndKeepAlive keeps the callback for every later update.
            if (pair.first) {
                pair.second.invoke(data);
                unSubscribe(quotationMsg.getExchangeID(), quotationMsg.getInstrumentID());
                quoteCallbacks.remove(tip);

            } else {
                pair.second.invokeAndKeepAlive(data);
            }
        });
    };


    public QuoteModule() {
        quoteCallbacks = new HashMap<>();
        GlobalCommonStockCache.getInstance().addOnUpdateCommonStockInfoListener(onQuoMsgListener);
    }

    /**
     * Also exposed to JS; ends the quote stream for one market and code.
     */
    @JSMethod
    private void unSubscribe(String exchangeId, String code) {
        QuotationApi.getInstance().unsubscribeDyna(exchangeId, code);
    }

    @Override
    public void onActivityDestroy() {
        GlobalCommonStockCache.getInstance().removeOnUpdateCommonStockInfoListener(onQuoMsgListener);
        // Cleared after the listener is removed, so updates already posted find a null map and
        // stop.
        quoteCallbacks.clear();
        quoteCallbacks = null;
        onQuoMsgListener = null;
    }

    @Override
    public void onActivityResume() {
        // Subscribes again to every stored key, undoing what onActivityStop unsubscribed.
        for (Map.Entry<Pair<String, String>, Pair<Boolean, JSCallback>> entry : quoteCallbacks.entrySet()) {
            Pair<String, String> tip = entry.getKey();
            subscribe(tip.first, tip.second);
        }
    }

    @Override
    public void onActivityStop() {
        // Unsubscribes while the page is hidden but keeps the callbacks, so resume can restore
        // each stream.
        for (Map.Entry<Pair<String, String>, Pair<Boolean, JSCallback>> entry : quoteCallbacks.entrySet()) {
            Pair<String, String> tip = entry.getKey();
            unSubscribe(tip.first, tip.second);
        }
    }

    /**
     * @param params   exchId  合约所属市场
     *                 code    合约代码
     * @param isSingle 单次有效
     */
    @JSMethod
    public void subscribe(Map<String, String> params, boolean isSingle, JSCallback callback) {
        String exchangeId = params.get("exchId");
        String code = params.get("code");
        // A missing code or exchId only logs and returns, and the callback is never called.
        if (TextUtils.isEmpty(code)) {
            Log.e(TAG, "subscribe: 没有 code！");
            return;
        }
        if (TextUtils.isEmpty(exchangeId)) {
            Log.e(TAG, "subscribe: 没有 exchId！");
            return;
        }
        Pair<String, String> tip = new Pair<>(exchangeId, code);
        // The callback is stored before subscribing so that an update arriving right away finds
        // it.
        quoteCallbacks.put(tip, new Pair<>(isSingle, callback));
        subscribe(exchangeId, code);
    }

    private void subscribe(String exchId, String code) {
        QuotationApi.getInstance().subscribeDyna(exchId, code, onQuoMsgListener);
    }

}
