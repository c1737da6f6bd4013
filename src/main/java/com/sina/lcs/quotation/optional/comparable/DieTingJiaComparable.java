/*
 * Orders watchlist entries in ascending order of the limit-down price from each stock's dynamic
 * quote data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 跌停价
 */
public class DieTingJiaComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        double p1 = 0;
        double p2 = 0;

        // A null entry, stock info or dynamic data leaves the value at 0, so such entries sort
        // with zero prices instead of throwing.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null){
            p1 = o1.stockInfo.getDyna().getLimitDown();
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null){
            p2 = o2.stockInfo.getDyna().getLimitDown();
        }

        return Double.compare(p1, p2);
    }

}
