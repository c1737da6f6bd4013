// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a data set of a chart
// with x and y axes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {
    int getHighLightColor();
}
