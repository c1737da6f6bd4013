/*
 * Holds one snapshot of the order book for display. Each setter copies up to five entries of a
 * list into the numbered fields, with level 1 taken from index 0, reading each entry through price
 * or volume. Every field is therefore set on each call, and any level the list lacks becomes 0.
 */
package com.nortevio.chart.entity;

import java.util.List;

/**
 * Five levels of bid and ask (prices and volumes), the previous close they are coloured against,
 * and the outer / inner volumes (wp / np) of the ratio bar.
 */
public class QuoteGradeData {
    public float prePrice;
    public double sellPrice1, sellPrice2, sellPrice3, sellPrice4, sellPrice5;
    public long sellVolume1, sellVolume2, sellVolume3, sellVolume4, sellVolume5;
    public double buyPrice1, buyPrice2, buyPrice3, buyPrice4, buyPrice5;
    public long buyVolume1, buyVolume2, buyVolume3, buyVolume4, buyVolume5;
    public double wp;
    public double np;

    /** Levels 1 to 5 from the list; missing or null levels are 0. */
    public void setBuyPrice(List<Double> prices) {
        buyPrice1 = price(prices, 0);
        buyPrice2 = price(prices, 1);
        buyPrice3 = price(prices, 2);
        buyPrice4 = price(prices, 3);
        buyPrice5 = price(prices, 4);
    }

    public void setSellPrice(List<Double> prices) {
        sellPrice1 = price(prices, 0);
        sellPrice2 = price(prices, 1);
        sellPrice3 = price(prices, 2);
        sellPrice4 = price(prices, 3);
        sellPrice5 = price(prices, 4);
    }

    public void setBuyVolume(List<Long> volumes) {
        buyVolume1 = volume(volumes, 0);
        buyVolume2 = volume(volumes, 1);
        buyVolume3 = volume(volumes, 2);
        buyVolume4 = volume(volumes, 3);
        buyVolume5 = volume(volumes, 4);
    }

    public void setSellVolume(List<Long> volumes) {
        sellVolume1 = volume(volumes, 0);
        sellVolume2 = volume(volumes, 1);
        sellVolume3 = volume(volumes, 2);
        sellVolume4 = volume(volumes, 3);
        sellVolume5 = volume(volumes, 4);
    }

    private static double price(List<Double> list, int i) {
        // A null list, an index past the end or a null element all yield null here, which becomes
        // 0 instead of failing to unbox. For example, [10.5, null] gives 10.5 for level 1 and 0
        // for levels 2 to 5.
        Double v = list == null || i >= list.size() ? null : list.get(i);
        return v == null ? 0 : v;
    }

    private static long volume(List<Long> list, int i) {
        // Follows the same rules as price, applied to volumes.
        Long v = list == null || i >= list.size() ? null : list.get(i);
        return v == null ? 0 : v;
    }
}
