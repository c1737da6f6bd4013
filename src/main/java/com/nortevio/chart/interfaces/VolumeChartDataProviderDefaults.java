package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.ChartData;

public final class VolumeChartDataProviderDefaults {
  /**
   * Returns the ChartData object that the IVolumeChartDataProvider currently uses.
   */
  public static ChartData getChartData(IVolumeChartDataProvider instance) {
    // Forwards to the instance's own getData and returns it as ChartData.
    return instance.getData();
  }
}
