/*
 * Hands out one GoldBsDataProvider per code, exchange market and line type, creating it on the
 * first request. putIfAbsent settles concurrent first requests so each caller gets the same
 * instance for a key, and cached providers are never removed here.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.LineType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class GoldBsProviderFactory {
    private static final ConcurrentMap<String, GoldBsDataProvider> goldBsDataProviderCache = new ConcurrentHashMap<>();

    public static GoldBsDataProvider getDataProvider(String code, String marketCode, LineType type){

        String key = getKey(code, marketCode, type);
        GoldBsDataProvider dataProvider = goldBsDataProviderCache.get(key);
        if (dataProvider != null){
            return dataProvider;
        }
        dataProvider = new GoldBsDataProvider();
        GoldBsDataProvider cachedProvider = goldBsDataProviderCache.putIfAbsent(key, dataProvider);
        if (cachedProvider != null){
            return cachedProvider;
        }
        return dataProvider;
    }

    private static String getKey(String code, String exchangeMart, LineType lineType){
        // The key joins code, exchange market and lineType.value with dots.
        return code + "." + exchangeMart + "." + lineType.value;
    }
}
