/*
 * Orders watch-list models ascending by the getCommittee value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

public class WeiBiStockComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // The key stays 0 when the model, stockInfo or dyna is null, so a model without data sorts
        // after negative values and before positive ones.
        double wb1 = 0;
        if (model1 != null && model1.stockInfo != null ) {
            if( model1.stockInfo.getDyna() != null){
                wb1 = model1.stockInfo.getDyna().getCommittee();
            }
        }

        double wb2 = 0;
        if (model2 != null && model2.stockInfo != null ) {
            if( model2.stockInfo.getDyna() != null){
                wb2 = model2.stockInfo.getDyna().getCommittee();
            }
        }
        // Ascending: the smaller value comes first.
        return Double.compare(wb1, wb2);
    }
}
