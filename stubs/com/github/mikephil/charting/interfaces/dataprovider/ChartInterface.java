// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): what renderers ask
// of any chart.
package com.github.mikephil.charting.interfaces.dataprovider;

import android.graphics.RectF;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.utils.MPPointF;

public interface ChartInterface {

    float getXChartMin();

    float getYChartMin();

    float getYChartMax();

    int getWidth();

    int getHeight();

    MPPointF getCenterOffsets();

    RectF getContentRect();

    ChartData getData();

    int getMaxVisibleCount();
}
