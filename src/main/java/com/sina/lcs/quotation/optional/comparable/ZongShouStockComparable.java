/*
 * Orders watch-list models ascending by the getVolume value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-总手
 */
public class ZongShouStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // The key is a long compared with Long.compare, so large volumes are not turned into
        // doubles. A null model, stockInfo or dyna counts as 0.
        long vol1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            vol1 = model1.stockInfo.getDyna().getVolume();
        }
        long vol2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            vol2 = model2.stockInfo.getDyna().getVolume();
        }
        return Long.compare(vol1, vol2);
    }
}
