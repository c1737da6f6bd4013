/*
 * Keeps one shared provider for each combination of code, market code and subscription type, and
 * builds the matching subclass on the first request. Lookups and creation go through a concurrent
 * map, so callers racing on the same key end up with the same instance. clear drops every cached
 * provider, so later requests get new, empty ones.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.model.SubscribeType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Description: 数据缓存内存类
 */
public class ExtraDataProviderFactory<T> {

    private static final ConcurrentMap<String, ExtraDataProvider> dataProviderCache = new ConcurrentHashMap<>(60);

    public static ExtraDataProvider getDataProvider(String code, String marketCode, SubscribeType subscribeType) {
        String key = getKey(code, marketCode, subscribeType);
        ExtraDataProvider dataProvider = dataProviderCache.get(key);
        if (dataProvider != null) {
            return dataProvider;
        }
        // Only these three subscription types are given a provider here.
        switch (subscribeType) {
            case INSTSTATUS:
                dataProvider = new InstStatusDataProvider();
                break;
            case TICK:
                dataProvider = new TickDataProvider();
                break;
            case ALARM:
                dataProvider = new AlarmDataProvider();
                break;
        }

        // If another thread stored a provider for this key after the get above, that stored one is
        // returned and the new instance is discarded.
        ExtraDataProvider cachedProvider = dataProviderCache.putIfAbsent(key, dataProvider);
        if (cachedProvider != null) {
            return cachedProvider;
        }
        return dataProvider;
    }

    private static String getKey(String code, String marketCode, SubscribeType subscribeType) {
        // Example: code "600000", market code "SH" and TICK give the key "600000.SH.TICK".
        return code + "." + marketCode + "." + subscribeType.name();
    }

    public static void clear(){
        if(dataProviderCache != null){
            dataProviderCache.clear();
        }
    }
}
