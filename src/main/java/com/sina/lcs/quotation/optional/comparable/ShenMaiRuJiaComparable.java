/*
 * Orders watchlist entries in ascending order of the final buy price level from each stock's
 * dynamic quote data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 深买入价
 */
public class ShenMaiRuJiaComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        // 取买价列表的最后一档
        double p1 = 0;
        double p2 = 0;

        // Each link is checked and the list must be non-empty before its last index is read;
        // otherwise the value stays 0.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null
                && o1.stockInfo.getDyna().getBuyPrice() != null
                && o1.stockInfo.getDyna().getBuyPrice().size() != 0){
            // Example: buy prices [9.9, 9.8, 9.7] give 9.7, the element at index size - 1 = 2.
            p1 = o1.stockInfo.getDyna().getBuyPrice().get(o1.stockInfo.getDyna().getBuyPrice().size() - 1);
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null
                && o2.stockInfo.getDyna().getBuyPrice() != null
                && o2.stockInfo.getDyna().getBuyPrice().size() != 0){
            p2 = o2.stockInfo.getDyna().getBuyPrice().get(o2.stockInfo.getDyna().getBuyPrice().size() - 1);
        }

        // Rows with no buy price list compare as 0, so they sort before any row with a positive
        // price.
        return Double.compare(p1, p2);
    }

}
