/*
 * Orders watch-list models ascending by the getFiveMinsUpdown value of their stockInfo dyna data.
 */
package com.sina.lcs.quotation.optional.comparable;

import com.sina.lcs.quotation.model.MOptionalModel;

import java.util.Comparator;

/**
 * @brief 自选股排序-5分钟涨幅
 */
public class WuFenZhangFuStockComparable implements Comparator<MOptionalModel> {
    @Override
    public int compare(MOptionalModel model1, MOptionalModel model2) {

        // A missing model, stockInfo or dyna counts as 0, so such a model sorts after every
        // negative value and before every positive one, not at either end.
        double trend1 = 0;
        if (model1 != null && model1.stockInfo != null ) {
            if( model1.stockInfo.getDyna() != null){
                trend1 = model1.stockInfo.getDyna().getFiveMinsUpdown();
            }
        }
        double trend2 = 0;
        if (model2 != null && model2.stockInfo != null ) {
            if( model2.stockInfo.getDyna() != null){
                trend2 = model2.stockInfo.getDyna().getFiveMinsUpdown();
            }
        }
        // Double.compare gives ascending order, with NaN after all numbers.
        return Double.compare(trend1, trend2);
    }
}
