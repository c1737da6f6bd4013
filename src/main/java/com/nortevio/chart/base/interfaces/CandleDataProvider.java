package com.nortevio.chart.base.interfaces;

import com.nortevio.chart.base.data.CandleData;

/**
 * Gives candle data and the decimals its prices are labelled with.
 */
public interface CandleDataProvider extends BarLineScatterCandleDataProvider {

    CandleData getCandleData();

    int getPriceDecimalBitNum();
}
