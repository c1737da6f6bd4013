/*
 * Keeps, for the whole process, each stock's K-line data by line type, keyed by sid and limited to
 * CACHE_SIZE stocks.
 */
package com.sina.lcs.quotation;

import com.sina.lcs.stock_chart.model.LineType;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 全局缓存K线数据
 */
class GlobalCacheQuoteData {

    private static final GlobalCacheQuoteData ourInstance = new GlobalCacheQuoteData();
    public static final int CACHE_SIZE = 8;

    //按股票缓存各周期的K线数据; beyond CACHE_SIZE stocks the one added first is dropped.
    private LinkedHashMap<String, HashMap<LineType, ArrayList<QuoteData>>> mapStockCache = new LinkedHashMap<String, HashMap<LineType, ArrayList<QuoteData>>>(CACHE_SIZE) {
        // The map keeps insertion order, so getCache does not refresh a stock, and re-adding an
        // existing sid replaces its value without moving it. The ninth distinct sid evicts the
        // oldest.
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, HashMap<LineType, ArrayList<QuoteData>>> eldest) {
            return size() > CACHE_SIZE;
        }
    };

    static GlobalCacheQuoteData getInstance() {
        return ourInstance;
    }

    private GlobalCacheQuoteData() {
    }

    /**
     * Stores the given map itself, so later changes the caller makes to it show up in the cache.
     */
    public void addCache(String sid, HashMap<LineType, ArrayList<QuoteData>> mapCacheQuoteData) {
        mapStockCache.put(sid, mapCacheQuoteData);
    }

    public HashMap<LineType, ArrayList<QuoteData>> getCache(String sid) {
        // Returns null for a sid never added, or dropped since.
        return mapStockCache.get(sid);
    }
}
