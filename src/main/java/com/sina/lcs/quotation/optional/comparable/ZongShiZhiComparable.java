/*
 * Orders watch-list models ascending by the getTotVal value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-总市值
 */
public class ZongShiZhiComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // A null model, stockInfo or dyna gives a key of 0, so such models sort among those with a
        // zero value instead of throwing.
        double totVal1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            totVal1 = model1.stockInfo.getDyna().getTotVal();
        }
        double totVal2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            totVal2 = model2.stockInfo.getDyna().getTotVal();
        }
        return Double.compare(totVal1, totVal2);
    }
}
