// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a line's style.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends ILineScatterCandleRadarDataSet<Entry> {

    LineDataSet.Mode getMode();

    float getCubicIntensity();

    float getCircleRadius();

    float getCircleHoleRadius();

    int getCircleColor(int index);

    boolean isDrawCirclesEnabled();

    int getCircleHoleColor();

    boolean isDrawCircleHoleEnabled();

    DashPathEffect getDashPathEffect();

    /**
     * The library inherits these five from ILineRadarDataSet; this stub declares them here.
     */
    float getLineWidth();

    boolean isDrawFilledEnabled();

    int getFillColor();

    Drawable getFillDrawable();

    int getFillAlpha();
}
