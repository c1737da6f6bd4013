/*
 * Orders watchlist entries in ascending order of average price from each stock's dynamic quote
 * data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 均价幅
 */
public class JunJiaFuStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        double p1 = 0;
        double p2 = 0;

        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null){
            p1 = o1.stockInfo.getDyna().getAveragePrice();
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null){
            p2 = o2.stockInfo.getDyna().getAveragePrice();
        }

        // Entries missing stock info or dynamic data compare as 0; Double.compare places NaN above
        // every other value, so the ordering stays consistent.
        return Double.compare(p1, p2);
    }

}
