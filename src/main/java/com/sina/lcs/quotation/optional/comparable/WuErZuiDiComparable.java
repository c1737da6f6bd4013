/*
 * Orders watch-list models ascending by the getWk52Low value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序类-52周最低
 */
public class WuErZuiDiComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // A null model, stockInfo or dyna yields 0, so such a model sorts with the smallest
        // non-negative values instead of throwing.
        double low1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            low1 = model1.stockInfo.getDyna().getWk52Low();
        }
        double low2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            low2 = model2.stockInfo.getDyna().getWk52Low();
        }
        return Double.compare(low1, low2);
    }
}
