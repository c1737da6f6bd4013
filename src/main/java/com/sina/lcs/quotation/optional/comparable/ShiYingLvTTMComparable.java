/*
 * Orders watch-list models ascending by the getTtm value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-市盈率(TTM)
 */
public class ShiYingLvTTMComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // Without a model, stockInfo or dyna the key defaults to 0, so those nulls do not throw
        // here and such models sort with zero values.
        double ttm1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            ttm1 = model1.stockInfo.getDyna().getTtm();
        }
        double ttm2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            ttm2 = model2.stockInfo.getDyna().getTtm();
        }
        return Double.compare(ttm1, ttm2);
    }
}
