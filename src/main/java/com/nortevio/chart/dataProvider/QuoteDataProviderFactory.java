/*
 * Caches one QuoteDataProvider per code, exchange code, line type and, except for average-line
 * types, service type. A get is followed by putIfAbsent, so threads that request a new key at the
 * same time share one instance. clear drops all providers, and later requests then start empty.
 */
package com.nortevio.chart.dataProvider;

import com.nortevio.chart.dataCenter.KlineServiceType;
import com.nortevio.chart.model.LineType;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * Description: K线 数据缓存内存类
 */
public class QuoteDataProviderFactory {

    private static final ConcurrentMap<String, QuoteDataProvider> dataProviderCache = new ConcurrentHashMap<>(60);

    public static QuoteDataProvider getDataProvider(String code, String exchangeCode, LineType lineType, KlineServiceType serviceType) {
        // The key starts with code and then exchangeCode, in call order, whatever getKey's
        // parameter names say.
        String key = getKey(code, exchangeCode, lineType, serviceType);

        QuoteDataProvider dataProvider = dataProviderCache.get(key);
        if (dataProvider != null) {
            return dataProvider;
        }

        dataProvider = new QuoteDataProvider();

        QuoteDataProvider cachedProvider = dataProviderCache.putIfAbsent(key, dataProvider);
        if (cachedProvider != null) {
            return cachedProvider;
        }
        return dataProvider;
    }

    private static String getKey(String market, String code, LineType lineType, KlineServiceType serviceType) {
        // When LineType.isAvg is true, the service type is left out of the key, so every service
        // type shares one provider for that line. Otherwise ".type" is appended, giving one
        // provider per service type.
        if (LineType.isAvg(lineType)) {
            return market + "." + code + "." + lineType.value;
        } else {
            return market + "." + code + "." + lineType.value + "." + serviceType.type;
        }
    }

    public static void clear(){
        if(dataProviderCache != null){
            dataProviderCache.clear();
        }
    }
}
