package com.nortevio.chart.base.interfaces;

import android.graphics.PointF;
import android.graphics.RectF;

import com.nortevio.chart.base.data.ChartData;
import com.nortevio.chart.base.formatter.ValueFormatter;

/**
 * What renderers may ask of any chart: its value ranges, size and data.
 */
public interface ChartInterface {

    float getXChartMin();

    float getXChartMax();

    float getYChartMin();

    float getYChartMax();

    int getXValCount();

    int getWidth();

    int getHeight();

    PointF getCenterOfView();

    PointF getCenterOffsets();

    RectF getContentRect();

    ValueFormatter getDefaultValueFormatter();

    ChartData getData();
}
