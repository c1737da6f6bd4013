/*
 * Orders watch-list models ascending by the getLastTradeVol value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-现手
 */
public class XianShouStockComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {
        // The key is held as a double whatever getLastTradeVol returns, and it stays 0 when the
        // model, stockInfo or dyna is null, so such models sort with zero volumes.
        double xvol1 = 0;
        if (model1 != null && model1.stockInfo != null ) {
            if( model1.stockInfo.getDyna() != null){
                xvol1 = model1.stockInfo.getDyna().getLastTradeVol();
            }
        }
        double xvol2 = 0;
        if (model2 != null && model2.stockInfo != null ) {
            if( model2.stockInfo.getDyna() != null){
                xvol2 = model2.stockInfo.getDyna().getLastTradeVol();
            }
        }
        return Double.compare(xvol1, xvol2);
    }
}
