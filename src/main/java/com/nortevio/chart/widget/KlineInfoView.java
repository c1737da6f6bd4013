/*
 * A marker for the main candlestick chart that draws no content itself; on each highlight it
 * forwards the entry to the chart's top info view and shows that view only in landscape. The
 * horizontal offset is zero, and the vertical offset is marginTop truncated to an int.
 */
package com.nortevio.chart.widget;

import android.view.View;

import com.nortevio.chart.R;
import com.nortevio.chart.base.components.MarkerView;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.view.MainKlineChartView;

import common.android.ui.helper.DisplayHelper;
import common.android.ui.helper.ViewHelper;

public class KlineInfoView extends MarkerView {
    private final float marginTop;
    private final MainKlineChartView mainKlineChartView;
    private KlineTopInfoView klineTopInfoView;

    public KlineInfoView(MainKlineChartView mainKlineChartView, float marginTop) {
        super(mainKlineChartView.getContext(), R.layout.widget_kline_info);
        this.mainKlineChartView = mainKlineChartView;
        this.marginTop = marginTop;
    }


    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // The cast truncates toward zero, so a marginTop of 8.9f yields 8.
        return (int) marginTop;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight, float[] point) {
        // The view is cached once non-null; until the chart supplies one, every refresh repeats
        // the lookup and shows nothing.
        if (klineTopInfoView == null) klineTopInfoView = mainKlineChartView.getKlineTopInfoView();
        if (klineTopInfoView != null) {
            ViewHelper.setVisibility(klineTopInfoView, DisplayHelper.isLandscape(getContext()) ? View.VISIBLE : View.GONE);
            klineTopInfoView.refreshContent(e, mainKlineChartView);
        }
    }

}
