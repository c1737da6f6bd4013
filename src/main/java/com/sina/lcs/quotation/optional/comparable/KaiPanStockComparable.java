/*
 * Orders watchlist entries in ascending order of open price.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 开盘
 */
public class KaiPanStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        double p1 = 0;
        double p2 = 0;

        // The open price is read from stock info itself, not from the dynamic data, so only a null
        // entry or null stock info yields 0.
        if(o1 != null && o1.stockInfo != null ){
            p1 = o1.stockInfo.getOpenPrice();
        }
        if(o2 != null && o2.stockInfo != null){
            p2 = o2.stockInfo.getOpenPrice();
        }

        return Double.compare(p1, p2);
    }

}
