/*
 * Orders watch-list models ascending by the getTotStock value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-总股本
 */
public class ZongGuBenComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // When the model, stockInfo or dyna is null the key stays 0, so that model sorts with zero
        // values and the comparison does not throw on those nulls.
        double totStock1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            totStock1 = model1.stockInfo.getDyna().getTotStock();
        }
        double totStock2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            totStock2 = model2.stockInfo.getDyna().getTotStock();
        }
        return Double.compare(totStock1, totStock2);
    }
}
