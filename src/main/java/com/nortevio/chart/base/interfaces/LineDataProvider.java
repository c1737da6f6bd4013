/*
 * Adds access to line data and to candle data on top of the shared provider contract.
 */
package com.nortevio.chart.base.interfaces;

import com.nortevio.chart.base.data.CandleData;
import com.nortevio.chart.base.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleDataProvider {

    LineData getLineData();

    CandleData getCandleData();

}
