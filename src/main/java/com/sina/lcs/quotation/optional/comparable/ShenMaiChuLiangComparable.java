/*
 * Orders watchlist entries in ascending order of the volume at the final sell level from each
 * stock's dynamic quote data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 深卖出量
 */
public class ShenMaiChuLiangComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        // 取卖量列表的最后一档
        double p1 = 0;
        double p2 = 0;

        // Every link up to the list itself is checked, and the size test keeps get(size - 1) from
        // becoming get(-1) on an empty list; a null or empty list compares as 0.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null
                && o1.stockInfo.getDyna().getSellVolume() != null
                && o1.stockInfo.getDyna().getSellVolume().size() != 0){
            // Example: sell volumes [500, 300, 800] give 800, which is then compared as a double.
            p1 = o1.stockInfo.getDyna().getSellVolume().get(o1.stockInfo.getDyna().getSellVolume().size() - 1);
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null
                && o2.stockInfo.getDyna().getSellVolume() != null
                && o2.stockInfo.getDyna().getSellVolume().size() != 0){
            p2 = o2.stockInfo.getDyna().getSellVolume().get(o2.stockInfo.getDyna().getSellVolume().size() - 1);
        }

        return Double.compare(p1, p2);
    }

}
