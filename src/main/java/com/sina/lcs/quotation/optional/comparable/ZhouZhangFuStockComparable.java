/*
 * Orders watch-list models ascending by the fractional change from each stockInfo's getPriceDay5
 * price to the last price that GlobalCommonStockCache reports for it.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序类-5天涨幅
 */
public class ZhouZhangFuStockComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // Only model and stockInfo must be non-null; dyna is not read. With perprice 20 and price
        // 19 the key is (19 - 20) / 20 = -0.05.
        double fd1 = 0;
        if (model1 != null && model1.stockInfo != null ) {
            double perprice = model1.stockInfo.getPriceDay5();
            double price = GlobalCommonStockCache.getInstance().getLastPrice(model1.stockInfo);
            // A zero base leaves the key at 0 rather than dividing by zero, which would produce an
            // infinite or NaN key.
            if (perprice != 0) {
                fd1 = (price - perprice) / perprice;
            }
        }
        double fd2 = 0;
        if (model2 != null && model2.stockInfo != null) {
            double perprice = model2.stockInfo.getPriceDay5();
            // The last price is looked up on every comparison, so the cache is read twice per
            // compare call during a sort.
            double price = GlobalCommonStockCache.getInstance().getLastPrice(model2.stockInfo);
            if (perprice != 0) {
                fd2 = (price - perprice) / perprice;
            }
        }
        return Double.compare(fd1, fd2);
    }
}
