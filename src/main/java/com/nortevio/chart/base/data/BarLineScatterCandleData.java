package com.nortevio.chart.base.data;

import java.util.List;

/**
 * Data of the charts with x and y axes.
 */
public abstract class BarLineScatterCandleData<T extends BarLineScatterCandleDataSet<? extends Entry>> extends ChartData<T> {

    public BarLineScatterCandleData() {
        super();
    }

    public BarLineScatterCandleData(List<String> xVals) {
        super(xVals);
    }

    public BarLineScatterCandleData(List<String> xVals, List<T> sets) {
        super(xVals, sets);
    }
}
