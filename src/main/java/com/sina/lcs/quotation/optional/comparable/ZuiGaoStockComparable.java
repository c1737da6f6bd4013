/*
 * Orders watch-list models ascending by the getHighestPrice value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-最高价
 */
public class ZuiGaoStockComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // The key stays 0 when the model, stockInfo or dyna is null, so such a model sorts before
        // every positive price, and the comparison does not throw on those nulls.
        double highestPrice1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            highestPrice1 = model1.stockInfo.getDyna().getHighestPrice();
        }
        double highestPrice2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            highestPrice2 = model2.stockInfo.getDyna().getHighestPrice();
        }
        return Double.compare(highestPrice1, highestPrice2);
    }
}
