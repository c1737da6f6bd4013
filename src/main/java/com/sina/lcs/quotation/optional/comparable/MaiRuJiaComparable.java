/*
 * Orders watchlist entries in ascending order of bid price from each stock's dynamic quote data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 买入价
 */
public class MaiRuJiaComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        double p1 = 0;
        double p2 = 0;

        // A null entry, stock info or dynamic data counts as a bid price of 0, so those rows sort
        // ahead of any quoted price.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null){
            p1 = o1.stockInfo.getDyna().getBidPrice();
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null){
            p2 = o2.stockInfo.getDyna().getBidPrice();
        }

        return Double.compare(p1, p2);
    }

}
