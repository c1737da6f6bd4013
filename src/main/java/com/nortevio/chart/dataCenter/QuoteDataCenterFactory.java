/*
 * Hands out one shared QuoteDataCenter per key, building it on first request by line type: avg and
 * avg5d get their own center classes, and every other type gets a KlineQuoteDataCenter. The
 * centers are held in a FixedSizeCache of size 60.
 */
package com.nortevio.chart.dataCenter;

import androidx.annotation.NonNull;

import com.nortevio.chart.model.LineType;
import com.nortevio.chart.util.FixedSizeCache;

public class QuoteDataCenterFactory {

    private static final FixedSizeCache<String, QuoteDataCenter> dataCenterCache = new FixedSizeCache<>(60);

    public static void clearCache() {
        if (dataCenterCache != null) {
            dataCenterCache.clear();
        }
    }

    @SuppressWarnings("ConstantConditions")
    public static QuoteDataCenter getDataCenter(@NonNull String market, @NonNull String contractCode, @NonNull LineType lineType, @NonNull KlineServiceType klineServiceType) {
        String key = getKey(market, contractCode, lineType, klineServiceType);
        // A cached center is returned as is, with its listeners and subscriptions intact.
        QuoteDataCenter quoteDataCenter = dataCenterCache.get(key);
        if (quoteDataCenter != null) {
            return quoteDataCenter;
        }

        switch (lineType) {
            case avg:
                quoteDataCenter = new AvgQuoteDataCenter(market, contractCode, lineType);
                break;
            case avg5d:
                quoteDataCenter = new Avg5dQuoteDataCenter(market, contractCode, lineType);
                break;
            default:
                quoteDataCenter = new KlineQuoteDataCenter(market, contractCode, lineType, klineServiceType);
                break;
        }
        // Returns the result of put on the cache, not the local reference directly.
        return dataCenterCache.put(key, quoteDataCenter);
    }

    @SuppressWarnings("ConstantConditions")
    private static String getKey(@NonNull String market, @NonNull String contractCode, @NonNull LineType lineType, @NonNull KlineServiceType klineServiceType) {
        String key;
        // When LineType.isAvg holds, the key omits the service type, so requests differing only in
        // klineServiceType share one center; other keys add it as a fourth dot-separated part.
        if (LineType.isAvg(lineType)) {
            key = String.format("%s.%s.%s" , market , contractCode, lineType.value);
        } else {
            key = String.format("%s.%s.%s.%s", market, contractCode, lineType.value, klineServiceType.type);
        }
        return key;
    }
}
