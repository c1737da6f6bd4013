package com.nortevio.chart.interfaces;

import com.nortevio.chart.model.ChartData;

public final class LineChartDataProviderDefaults {
  /**
   * Returns the ChartData object that the ILineChartDataProvider currently uses.
   */
  public static ChartData getChartData(ILineChartDataProvider instance) {
    // Forwards to the instance's own getData and returns it as ChartData.
    return instance.getData();
  }
}
