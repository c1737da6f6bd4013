/*
 * Chart view contract for volume charts whose default getChartData returns getData through
 * VolumeChartDataProviderDefaults.
 */
package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.ChartData;
import com.nortevio.chart.model.VolumeChartData;

public interface IVolumeChartDataProvider extends IChartViewInterface {
    @Override
    default ChartData getChartData() { return VolumeChartDataProviderDefaults.getChartData(this); }

    VolumeChartData getData();
}
