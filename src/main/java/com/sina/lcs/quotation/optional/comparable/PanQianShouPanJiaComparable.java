/*
 * Orders watchlist entries in ascending order of the next-day previous close price from each
 * stock's dynamic quote data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 盘前收盘价
 */
public class PanQianShouPanJiaComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        double p1 = 0;
        double p2 = 0;

        // A null entry, stock info or dynamic data counts as 0, so rows without this price sort
        // before any positive price.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null){
            p1 = o1.stockInfo.getDyna().getNextDayPreClosePrice();
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null){
            p2 = o2.stockInfo.getDyna().getNextDayPreClosePrice();
        }

        return Double.compare(p1, p2);
    }

}
