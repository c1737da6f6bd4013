/*
 * Exposes bar data and three bar drawing flags on top of the shared bar, line, scatter and candle
 * provider contract.
 */
package com.nortevio.chart.base.interfaces;

import com.nortevio.chart.base.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleDataProvider {

    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isDrawHighlightArrowEnabled();
}
