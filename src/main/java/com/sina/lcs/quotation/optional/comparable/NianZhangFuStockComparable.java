/*
 * Orders watchlist entries in ascending order of a yearly change ratio computed on the spot from
 * the cached last price and the stock's priceYear.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * 排序 - 年涨幅
 */
public class NianZhangFuStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel o1, MOptionalModel o2) {
        //年涨幅 =（最新价 - priceYear）/ priceYear，比较大小时自行计算，priceYear 为 0 时按 0 处理
        double p1 = 0;
        double p2 = 0;

        if(o1 != null && o1.stockInfo != null ){
            double priceYear = o1.stockInfo.getPriceYear();
            // The last price comes from the shared GlobalCommonStockCache singleton rather than
            // the entry, so the order follows whatever that cache holds when sort runs.
            double lastPrice = GlobalCommonStockCache.getInstance().getLastPrice(o1.stockInfo);
            // Example: priceYear 10 and last price 12 give (12 - 10) / 10 = 0.2; the zero check
            // keeps a division by 0 from producing infinity or NaN.
            if (priceYear != 0) {
                p1 = (lastPrice - priceYear) / priceYear;
            } else {
                p1 = 0;
            }
        }
        // A null entry or null stock info skips the computation entirely and compares as 0, the
        // same as a zero priceYear.
        if(o2 != null && o2.stockInfo != null){
            double priceYear = o2.stockInfo.getPriceYear();
            double lastPrice = GlobalCommonStockCache.getInstance().getLastPrice(o2.stockInfo);
            if (priceYear != 0){
                p2 = (lastPrice - priceYear) / priceYear;
            } else {
                p2 = 0;
            }
        }

        return Double.compare(p1, p2);
    }

}
