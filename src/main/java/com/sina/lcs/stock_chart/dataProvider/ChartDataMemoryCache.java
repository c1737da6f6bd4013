/*
 * Keeps a process-wide static cache of AvgLinePresenter objects keyed by a combined market and
 * symbol key, with a capacity argument of 4.
 */
package com.sina.lcs.stock_chart.dataProvider;

import android.text.TextUtils;

import com.sina.lcs.aquote.home.model.MCommonStockInfo;
import com.sina.lcs.stock_chart.presenter.AvgLinePresenter;
import com.sina.lcs.stock_chart.util.FixedSizeCache;

public class ChartDataMemoryCache {

    private static FixedSizeCache<String, AvgLinePresenter> minDataCache = new FixedSizeCache<>(4);

    public static AvgLinePresenter getMemoryCache(String market, String symbol) {
        return minDataCache.get(MCommonStockInfo.CombineKey(market, symbol));
    }

    /**
     * Entries whose combined key is empty are not stored, while lookups are not checked this way.
     */
    public static void updateCache(String market, String symbol, AvgLinePresenter chartJson) {
        String key = MCommonStockInfo.CombineKey(market, symbol);
        if (TextUtils.isEmpty(key)) {
            return;
        }
        minDataCache.put(key, chartJson);
    }
}
