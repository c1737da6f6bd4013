/*
 * Abstract holder for a view that is fed three kinds of quote data for a market and symbol:
 * order-book levels as parallel price, rate and volume lists, tick-by-tick records, and
 * statistics.
 */
package com.sina.lcs.quotation.view;

import android.view.View;

import com.sina.lcs.aquote.bean.VMStatistics;
import com.sina.lcs.aquote.bean.VMTick;

import java.util.List;

public abstract class BaseGradeDetailsStatisticViewHolder extends BaseViewHolder {

    public BaseGradeDetailsStatisticViewHolder(View view) {
        super(view);
    }

    //盘口
    public abstract void setGrades(String market, String symbol, List<Double> dataAskPriceList, List<Double> dataAskPriceRateList, List<Long> dataAskVolumeList, List<Long> dataBidVolumeList);

    //逐笔
    public abstract void setDetails(String market, String symbol, List<VMTick> vmTickList);

    //数据统计
    public abstract void setStatistics(String market, String symbol, VMStatistics vmStatistics);
}
