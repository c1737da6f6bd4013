// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): bars' entries and
// style; the fork adds colours for rising and falling bars.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends BarLineScatterCandleBubbleDataSet<BarEntry> implements IBarDataSet {

    private int mBarShadowColor = Color.rgb(215, 215, 215);
    private float mBarBorderWidth = 0.0f;
    private int mBarBorderColor = Color.BLACK;
    private int mHighLightAlpha = 120;
    private int mIncreaseColor = Color.RED;
    private int mDecreaseColor = Color.GREEN;
    private boolean mCustomHighLight = false;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = Color.rgb(0, 0, 0);
    }

    @Override
    public int getBarShadowColor() {
        return mBarShadowColor;
    }

    @Override
    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    @Override
    public int getBarBorderColor() {
        return mBarBorderColor;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    /** Fork: a highlight drawn as cross lines rather than as a shade over the bar. */
    public void setCustomHighLight(boolean custom) {
        mCustomHighLight = custom;
    }

    @Override
    public boolean isCustomHighLight() {
        return mCustomHighLight;
    }

    public void setIncreaseColor(int color) {
        mIncreaseColor = color;
    }

    @Override
    public int getIncreaseColor() {
        return mIncreaseColor;
    }

    public void setDecreaseColor(int color) {
        mDecreaseColor = color;
    }

    @Override
    public int getDecreaseColor() {
        return mDecreaseColor;
    }
}
