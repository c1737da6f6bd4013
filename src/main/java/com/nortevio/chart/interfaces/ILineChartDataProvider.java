/*
 * Chart view contract for line charts whose default getChartData returns getData through
 * LineChartDataProviderDefaults, so implementers only supply their typed data.
 */
package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.ChartData;
import com.nortevio.chart.model.DataEntry;
import com.nortevio.chart.model.LineChartData;

public interface ILineChartDataProvider<T extends LineChartData<DataEntry>> extends IChartViewInterface{

    @Override
    default ChartData getChartData() { return LineChartDataProviderDefaults.getChartData(this); }

    T getData();
}
