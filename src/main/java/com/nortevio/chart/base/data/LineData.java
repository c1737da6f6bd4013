package com.nortevio.chart.base.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The index lines of a K-line chart; their x labels are the combined data's.
 */
public class LineData extends BarLineScatterCandleData<LineDataSet> {

    public LineData() {
        super();
    }

    public LineData(List<LineDataSet> dataSets) {
        super(new ArrayList<String>(), dataSets);
    }
}
