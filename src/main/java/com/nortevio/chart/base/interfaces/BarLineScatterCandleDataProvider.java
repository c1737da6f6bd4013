/*
 * Lets drawing code map and read chart data through a transformer and an inversion flag for each
 * y-axis, the visible x-index range, the maximum visible count, the x delta and the data itself.
 */
package com.nortevio.chart.base.interfaces;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.data.BarLineScatterCandleData;
import com.nortevio.chart.base.utils.Transformer;

public interface BarLineScatterCandleDataProvider extends ChartInterface {

    public Transformer getTransformer(YAxis.AxisDependency axis);

    public boolean isInverted(YAxis.AxisDependency axis);

    public int getMaxVisibleCount();

    public float getDeltaX();

    public int getLowestVisibleXIndex();

    public int getHighestVisibleXIndex();

    public BarLineScatterCandleData getData();
}
