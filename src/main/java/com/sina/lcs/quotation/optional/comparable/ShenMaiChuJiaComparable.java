/*
 * Orders watchlist entries in ascending order of the final sell price level from each stock's
 * dynamic quote data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 深卖出价
 */
public class ShenMaiChuJiaComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        // 取卖价列表的最后一档
        double p1 = 0;
        double p2 = 0;

        // The size check keeps get(size - 1) from being called as get(-1) on an empty list; a null
        // or empty list counts as 0. Example: sell prices [10.1, 10.2, 10.3] give 10.3.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null && o1.stockInfo.getDyna().getSellPrice() != null && o1.stockInfo.getDyna().getSellPrice().size() != 0){
            p1 = o1.stockInfo.getDyna().getSellPrice().get(o1.stockInfo.getDyna().getSellPrice().size() - 1);
        }
        // The second entry goes through the same chain of checks, so two rows with no sell prices
        // compare equal at 0.
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null && o2.stockInfo.getDyna().getSellPrice() != null && o2.stockInfo.getDyna().getSellPrice().size() != 0){
            p2 = o2.stockInfo.getDyna().getSellPrice().get(o2.stockInfo.getDyna().getSellPrice().size() - 1);
        }

        return Double.compare(p1, p2);
    }

}
