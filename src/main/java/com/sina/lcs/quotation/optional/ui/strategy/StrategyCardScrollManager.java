/*
 * Keeps one process-wide map from a strategy id to its stock list, and tells a single registered
 * listener when a stored list should scroll. put only stores the list, while update stores it and
 * then runs the scroll check, so only update can trigger onScroll. The map keeps insertion order,
 * and a later put or update for the same id replaces the earlier list.
 */
package com.sina.lcs.quotation.optional.ui.strategy;

import com.sina.lcs.quotation.optional.model.NStrategyStock;

import java.util.LinkedHashMap;
import java.util.List;

public class StrategyCardScrollManager {
    private static StrategyCardScrollManager Instance;
    private LinkedHashMap<Integer, List<NStrategyStock>> hashMap = null;
    private StrategyCardScrollListener scrollListener = null;

    private StrategyCardScrollManager() {
        hashMap = new LinkedHashMap<Integer, List<NStrategyStock>>();
    }

    /**
     * Fires onScroll only for lists of one or two stocks in which every entry has is_user_stock()
     * equal to 1. Two entries flagged 1 and 0 fire nothing, and lists of three or more never fire.
     * Missing ids and null or empty lists return silently.
     */
    private void computeScroll(int sId) {
        synchronized (hashMap) {
            if (hashMap.isEmpty())
                return;
            if (!hashMap.containsKey(sId))
                return;
            List<NStrategyStock> stockList = hashMap.get(sId);
            if (stockList == null || stockList.size() == 0)
                return;
            int size = stockList.size();
            if (size == 1) {
                if (stockList.get(0).is_user_stock() == 1) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(sId);
                    }
                }
            } else if (size == 2) {
                if (stockList.get(0).is_user_stock() == 1 && stockList.get(1).is_user_stock() == 1) {
                    if (scrollListener != null) {
                        scrollListener.onScroll(sId);
                    }
                }
            }
        }
    }

    /**
     * Double-checked creation under the class lock; the first caller builds the instance and its
     * empty map.
     */
    public static StrategyCardScrollManager getInstance() {
        if (Instance == null) {
            synchronized (StrategyCardScrollManager.class) {
                if (Instance == null) {
                    Instance = new StrategyCardScrollManager();
                }
            }
        }
        return Instance;
    }

    /**
     * 获取数据
     */
    public List<NStrategyStock> get(int sId) {
        // Returns null both for an unknown id and for an id stored with a null list.
        if (hashMap.isEmpty())
            return null;

        if (!hashMap.containsKey(sId))
            return null;

        return hashMap.get(sId);
    }

    public void put(int sId, List<NStrategyStock> stockList) {
        hashMap.put(sId, stockList);
    }

    public void setCardScrollListener(StrategyCardScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void update(int sId, List<NStrategyStock> stockList) {
        hashMap.put(sId, stockList);
        computeScroll(sId);
    }
}
