/*
 * Orders watch-list models ascending by the getpES value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-市盈率(静)
 */
public class ShiYingLvJingComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        double pes1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            pes1 = model1.stockInfo.getDyna().getpES();
        }
        double pes2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            pes2 = model2.stockInfo.getDyna().getpES();
        }
        // The order is ascending with NaN after all numbers; a missing key counts as 0, so
        // negative values still sort before models without data.
        return Double.compare(pes1, pes2);
    }
}
