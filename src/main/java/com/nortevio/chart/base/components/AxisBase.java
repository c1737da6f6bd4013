/*
 * Holds the drawing settings that the x and y axes share: on/off switches for grid lines, the axis
 * line and labels, their colours and widths, and an optional dash pattern for the grid. Width
 * setters take dp and store pixels, so renderers read ready-to-use values from the getters. The
 * text size and offsets inherited from ComponentBase are stored the same way.
 */
package com.nortevio.chart.base.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.nortevio.chart.base.utils.Utils;

/**
 * What both axes have: grid lines, the axis line and the labels, each of which may be turned off.
 */
public abstract class AxisBase extends ComponentBase {

    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    /**
     * Stays null until enableGridDashedLine is called; nothing in this class sets it back to null.
     */
    private DashPathEffect mGridDashPathEffect = null;

    /**
     * Runs after ComponentBase's constructor and stores the same pixel values for 10 dp text and 5
     * dp offsets.
     */
    public AxisBase() {
        this.mTextSize = Utils.convertDpToPixel(10f);
        this.mXOffset = Utils.convertDpToPixel(5f);
        this.mYOffset = Utils.convertDpToPixel(5f);
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    /** Width in dp. */
    public void setAxisLineWidth(float width) {
        mAxisLineWidth = Utils.convertDpToPixel(width);
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    /** Width in dp. */
    public void setGridLineWidth(float width) {
        mGridLineWidth = Utils.convertDpToPixel(width);
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
        // The lengths go into the effect as given and are not converted from dp: 10, 5, 0 gives
        // 10-pixel dashes with 5-pixel gaps, starting at the beginning of the pattern.
        mGridDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getGridDashPathEffect() {
        return mGridDashPathEffect;
    }
}
