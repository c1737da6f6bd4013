/*
 * Orders watch-list models ascending by the getsA value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-振幅
 */
public class ZhenFuStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // A missing model, stockInfo or dyna makes the key 0, so such a model sorts among zero
        // values instead of throwing.
        double sa1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            sa1 = model1.stockInfo.getDyna().getsA();
        }
        double sa2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            sa2 = model2.stockInfo.getDyna().getsA();
        }
        return Double.compare(sa1, sa2);
    }
}
