/*
 * Groups candle data sets with the x labels of the shown window. Value ranges, counts and lookups
 * come from ChartData.
 */
package com.nortevio.chart.base.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The candles of a K-line chart and the x labels of their window.
 */
public class CandleData extends BarLineScatterCandleData<CandleDataSet> {

    public CandleData() {
        super();
    }

    public CandleData(List<String> xVals) {
        super(xVals);
    }

    public CandleData(List<String> xVals, List<CandleDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public CandleData(List<String> xVals, CandleDataSet dataSet) {
        super(xVals, toList(dataSet));
    }

    /**
     * A null set yields an empty list rather than a list holding null, so ChartData's loops don't
     * meet a null element from this constructor.
     */
    private static List<CandleDataSet> toList(CandleDataSet dataSet) {
        List<CandleDataSet> sets = new ArrayList<>();
        if (dataSet != null) {
            sets.add(dataSet);
        }
        return sets;
    }
}
