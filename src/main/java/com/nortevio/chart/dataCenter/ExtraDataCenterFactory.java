/*
 * Keeps one ExtraDataCenter per market, contract code and subscription type by looking it up in a
 * fixed-size cache under a dotted key, and creates and caches a new center when the lookup misses.
 */
package com.nortevio.chart.dataCenter;

import com.nortevio.chart.model.SubscribeType;
import com.nortevio.chart.util.FixedSizeCache;

/**
 * 提供与K线无关的，实时列表所需数据的 ExtraDataCenter
 * 包括：tick、系统信息 等
 */
public class ExtraDataCenterFactory {
    /**
     * Built with a size of 60 entries.
     */
    private static final FixedSizeCache<String, ExtraDataCenter> dataCenterCache = new FixedSizeCache<String, ExtraDataCenter>(60);

    public static void clearCache() {
        // Drops every cached center, so the next getDataCenter call for any key builds a new one.
        if(dataCenterCache != null) {
            dataCenterCache.clear();
        }
    }

    /**
     * 从缓存中获取指定 market & contractCode & subscribeType 的 ExtraDataCenter 对象<br>
     * 如果缓存中没有，则新建一个ExtraDataCenter对象并返回
     * 从而保证当前内存中，每个 market.code.subscribeType 只存在一个 ExtraDataCenter
     */
    public static ExtraDataCenter getDataCenter(String market, String contractCode, SubscribeType subscribeType) {
        String key = getKey(market, contractCode, subscribeType);

        ExtraDataCenter dataCenter = dataCenterCache.get(key);
        if(dataCenter != null) {
            return dataCenter;
        } else {
            dataCenter = new ExtraDataCenter(market, contractCode, subscribeType);
            return dataCenterCache.put(key, dataCenter);
        }
    }

    /**
     * 生成用于记录的缓存的key (market.code.subscribeType)
     */
    private static String getKey(String market, String contractCode, SubscribeType subscribeType) {
        // Joins the three parts with dots, so market SH, contract 600000 and type TICK give
        // "SH.600000.TICK"; a null subscribeType throws NullPointerException at name().
        StringBuilder sb = new StringBuilder();
        sb.append(market).append('.').append(contractCode).append('.').append(subscribeType.name());
        return sb.toString();
    }
}
