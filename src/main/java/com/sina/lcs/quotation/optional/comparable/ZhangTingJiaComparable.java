/*
 * Orders watch-list models ascending by the getLimitUp value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-涨停价
 */
public class ZhangTingJiaComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // A null model, stockInfo or dyna leaves the key at 0, so such a model sorts before any
        // positive value instead of throwing.
        double limitUp1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            limitUp1 = model1.stockInfo.getDyna().getLimitUp();
        }
        double limitUp2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            limitUp2 = model2.stockInfo.getDyna().getLimitUp();
        }
        return Double.compare(limitUp1, limitUp2);
    }
}
