/*
 * Orders watch-list models ascending by the getnAV value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-市盈率
 */
public class ShiYingLvComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // A null model, stockInfo or dyna gives a key of 0; Double.compare then places NaN after
        // every number and -0.0 before 0.0.
        double nav1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            nav1 = model1.stockInfo.getDyna().getnAV();
        }
        double nav2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            nav2 = model2.stockInfo.getDyna().getnAV();
        }
        return Double.compare(nav1, nav2);
    }
}
