/*
 * Keeps an in-memory map from a lowercased market, code and trading-day key to a previous price,
 * shared through one lazily created instance. Lookups of unknown keys return 0, and later puts
 * overwrite earlier values for the same key.
 */
package com.nortevio.chart.dataCenter;

import androidx.annotation.Nullable;

import java.util.HashMap;

public class PrePriceManager {
    private static PrePriceManager instance;
    private HashMap<String, Double> prePrices;

    private PrePriceManager() {
        prePrices = new HashMap<String, Double>();
    }

    public static PrePriceManager getInstance() {
        if (instance == null) {
            synchronized (PrePriceManager.class) {
                if (instance == null) {
                    instance = new PrePriceManager();
                }
            }
        }
        return instance;
    }

    /**
     * Joins the parts with hyphens and lowercases them, for example "SH", "600000", "T1" becomes
     * "sh-600000-t1", so keys match regardless of case.
     */
    public static String combineKey(String market, String code, String tradingDay) {
        return String.format("%s-%s-%s", market, code, tradingDay).toLowerCase();
    }

    public double getTradeDayPrePrice(String key) {
        Double d = prePrices.get(key);
        // A missing key yields 0 rather than null, so callers cannot tell an absent price from a
        // stored 0.
        if (d == null) return 0;
        return d;
    }

    public void putAllPrice(@Nullable HashMap<String, Double> prices) {
        // A null map is ignored; otherwise every entry is merged in, replacing existing keys.
        if (prices == null) return;
        prePrices.putAll(prices);
    }

    public void putSinglePrice(String compoundKey, double pre_price) {
        prePrices.put(compoundKey, pre_price);
    }
}
