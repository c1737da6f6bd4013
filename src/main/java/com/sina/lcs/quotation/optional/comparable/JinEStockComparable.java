/*
 * Orders watchlist entries in ascending order of the amount value from each stock's dynamic quote
 * data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 金额
 */
public class JinEStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        double p1 = 0;
        double p2 = 0;

        // A null entry, stock info or dynamic data counts as 0, so such rows fall among zero
        // amounts rather than causing an exception.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null){
            p1 = o1.stockInfo.getDyna().getAmount();
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null){
            p2 = o2.stockInfo.getDyna().getAmount();
        }

        return Double.compare(p1, p2);
    }

}
