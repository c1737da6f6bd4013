/*
 * Orders watch-list models ascending by the last entry of each model's dyna buy-volume list, as a
 * Comparator for sorting.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-深买入量
 */
public class ShenMaiRuLiangComparable implements Comparator<MOptionalModel> {

    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // A model whose stockInfo, dyna or buy-volume list is null, or whose list is empty, gets a
        // key of 0, so it sorts among real zero values instead of throwing.
        double ruLiang1 = 0;
        if (model1 != null && model1.stockInfo != null && model1.stockInfo.getDyna() != null && model1.stockInfo.getDyna().getBuyVolume() != null &&
                model1.stockInfo.getDyna().getBuyVolume().size() != 0) {
            // Only the final list entry is read: for a list of [100, 200, 300] the key is 300.
            ruLiang1 = model1.stockInfo.getDyna().getBuyVolume().get(model1.stockInfo.getDyna().getBuyVolume()
                    .size() - 1);
        }
        double ruLiang2 = 0;
        if (model2 != null && model2.stockInfo != null && model2.stockInfo.getDyna() != null && model2.stockInfo.getDyna().getBuyVolume() != null &&
                model2.stockInfo.getDyna().getBuyVolume().size() != 0) {
            ruLiang2 = model2.stockInfo.getDyna().getBuyVolume().get(model2.stockInfo.getDyna().getBuyVolume()
                    .size() - 1);
        }
        return Double.compare(ruLiang1, ruLiang2);
    }
}
