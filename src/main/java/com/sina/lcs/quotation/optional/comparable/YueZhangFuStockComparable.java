/*
 * Orders watch-list models ascending by the fractional change from each stockInfo's getPriceDay20
 * price to the last price that GlobalCommonStockCache reports for it.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序类-20天涨跌幅
 */
public class YueZhangFuStockComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // Only model and stockInfo must be non-null here; dyna is not read. The change is (price -
        // perprice) / perprice: with perprice 10 and price 11 the key is 0.1, and with price 9 it
        // is -0.1.
        double fd1 = 0;
        if (model1 != null && model1.stockInfo != null ) {
            double perprice = model1.stockInfo.getPriceDay20();
            double price = GlobalCommonStockCache.getInstance().getLastPrice(model1.stockInfo);
            // A zero base keeps the key at 0, because dividing a double by zero would give an
            // infinite or NaN key.
            if (perprice != 0) {
                fd1 = (price - perprice) / perprice;
            }
        }
        double fd2 = 0;
        if (model2 != null && model2.stockInfo != null) {
            double perprice = model2.stockInfo.getPriceDay20();
            // The cache is queried for each model on every comparison, so a sort calls
            // getLastPrice twice per comparison.
            double price = GlobalCommonStockCache.getInstance().getLastPrice(model2.stockInfo);
            if (perprice != 0) {
                fd2 = (price - perprice) / perprice;
            }
        }
        return Double.compare(fd1, fd2);
    }
}
