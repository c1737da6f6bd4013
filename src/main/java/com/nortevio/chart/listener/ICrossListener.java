package com.nortevio.chart.listener;

import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.view.BaseKlineChartView;
import com.nortevio.chart.view.ChartView;

/**
 * Takes over the display of the crosshair's quote from the charts' top info views: told when the
 * crosshair shows and hides, and which minute-chart or K-line entry it is on.
 */
public interface ICrossListener {

    void onShowCross();

    void onHideCross();

    void showAvgQuote(Entry entry, ChartView chartView);

    void showKlineQuote(Entry entry, BaseKlineChartView chartView);
}
