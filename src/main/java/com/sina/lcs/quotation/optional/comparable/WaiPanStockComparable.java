/*
 * Orders watch-list models ascending by the getwP value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

public class WaiPanStockComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // The nested checks leave the key at 0 when the model, stockInfo or dyna is null, so such
        // models sort among zero values.
        double wp1 = 0;
        if (model1 != null && model1.stockInfo != null ) {
            if( model1.stockInfo.getDyna() != null){
                wp1 = model1.stockInfo.getDyna().getwP();
            }
        }

        double wp2 = 0;
        if (model2 != null && model2.stockInfo != null ) {
            if( model2.stockInfo.getDyna() != null){
                wp2 = model2.stockInfo.getDyna().getwP();
            }
        }
        // A negative result puts model1 before model2, giving ascending order.
        return Double.compare(wp1, wp2);
    }
}
