/*
 * Orders watchlist entries in ascending order of turnover rate from each stock's dynamic quote
 * data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 换手
 */
public class HuanShouStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        double p1 = 0;
        double p2 = 0;

        // Any missing link in the chain entry, stock info, dynamic data keeps the default 0, so
        // incomplete rows sort as if their rate were zero.
        if(o1 != null && o1.stockInfo != null && o1.stockInfo.getDyna() != null){
            p1 = o1.stockInfo.getDyna().getTurnoverRate();
        }
        if(o2 != null && o2.stockInfo != null && o2.stockInfo.getDyna() != null){
            p2 = o2.stockInfo.getDyna().getTurnoverRate();
        }

        return Double.compare(p1, p2);
    }

}
