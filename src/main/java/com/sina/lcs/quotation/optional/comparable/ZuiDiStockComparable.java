/*
 * Orders watch-list models ascending by the getLowestPrice value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-最低价
 */
public class ZuiDiStockComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // A null model, stockInfo or dyna gives a key of 0, so a model without quote data sorts
        // before every positive price instead of throwing.
        double lowestPrice1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            lowestPrice1 = model1.stockInfo.getDyna().getLowestPrice();
        }
        double lowestPrice2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            lowestPrice2 = model2.stockInfo.getDyna().getLowestPrice();
        }
        return Double.compare(lowestPrice1, lowestPrice2);
    }
}
