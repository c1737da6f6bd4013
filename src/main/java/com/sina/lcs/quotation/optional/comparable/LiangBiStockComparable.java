/*
 * Orders watchlist entries in ascending order of the getRatio value from each stock's dynamic
 * quote data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 量比
 */
public class LiangBiStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        double p1 = 0;
        double p2 = 0;

        // If the entry, its stock info or its dynamic data is null, the value stays 0 and the row
        // sorts with zero ratios.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null){
            p1 = o1.stockInfo.getDyna().getRatio();
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null){
            p2 = o2.stockInfo.getDyna().getRatio();
        }

        return Double.compare(p1, p2);
    }

}
