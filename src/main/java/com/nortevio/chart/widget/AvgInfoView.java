/*
 * A marker for the intraday average chart that draws no content itself; on each highlight it
 * forwards the entry to the chart's top info view and shows that view only in landscape. Its
 * position comes from zero horizontal offset and a vertical offset of marginTop.
 */
package com.nortevio.chart.widget;

import android.view.View;

import com.nortevio.chart.R;
import com.nortevio.chart.base.components.MarkerView;
import com.nortevio.chart.base.data.Entry;
import com.nortevio.chart.base.highlight.Highlight;
import com.nortevio.chart.view.AvgChartView;

import common.android.ui.helper.DisplayHelper;
import common.android.ui.helper.ViewHelper;

public class AvgInfoView extends MarkerView {
    private final float marginTop;
    private final AvgChartView avgChartView;
    private AvgTopInfoView avgTopInfoView;

    public AvgInfoView(AvgChartView avgChartView, float marginTop) {
        super(avgChartView.getContext(), R.layout.widget_avg_info);
        this.avgChartView = avgChartView;
        this.marginTop = marginTop;
    }


    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        // The cast truncates toward zero, so a marginTop of 12.7f gives an offset of 12.
        return (int) marginTop;
    }


    @Override
    public void refreshContent(Entry e, Highlight highlight, float[] point) {
        // The view is cached once found, but while the chart returns null each refresh retries the
        // lookup and updates nothing.
        if (avgTopInfoView == null) avgTopInfoView = avgChartView.getAvgTopInfoView();
        if (avgTopInfoView != null) {
            ViewHelper.setVisibility(avgTopInfoView, DisplayHelper.isLandscape(getContext()) ? View.VISIBLE : View.GONE);
            avgTopInfoView.refreshContent(e, avgChartView);
        }

    }

}
