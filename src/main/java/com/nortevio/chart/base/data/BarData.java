package com.nortevio.chart.base.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The index bars of a K-line chart; their x labels are the combined data's.
 */
public class BarData extends BarLineScatterCandleData<BarDataSet> {

    public BarData() {
        super();
    }

    public BarData(List<BarDataSet> dataSets) {
        super(new ArrayList<String>(), dataSets);
    }
}
