/*
 * Orders watch-list models ascending by the getWk52High value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-52周最高
 */
public class WuErZuiGaoComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // When the model, stockInfo or dyna is null the key is 0, so a model without quote data
        // sorts among zero values instead of throwing.
        double wK52High1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null) {
            wK52High1 = model1.stockInfo.getDyna().getWk52High();
        }
        double wK52High2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null) {
            wK52High2 = model2.stockInfo.getDyna().getWk52High();
        }
        return Double.compare(wK52High1, wK52High2);
    }
}
