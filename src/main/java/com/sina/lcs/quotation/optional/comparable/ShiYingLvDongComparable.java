/*
 * Orders watch-list models ascending by the getpERatio value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-市盈率(动)
 */
public class ShiYingLvDongComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // Any null link among model, stockInfo and dyna makes the key 0, so such a model sorts
        // among those whose ratio is exactly 0.
        double eRatio1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            eRatio1 = model1.stockInfo.getDyna().getpERatio();
        }
        double eRatio2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            eRatio2 = model2.stockInfo.getDyna().getpERatio();
        }
        return Double.compare(eRatio1, eRatio2);
    }
}
