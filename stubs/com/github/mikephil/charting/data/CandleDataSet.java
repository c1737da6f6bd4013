// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): candles' entries and
// style. The range counts the lows and highs; the fork adds the highest/lowest price labels.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.interfaces.datasets.ICandleDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> implements ICandleDataSet {

    private float mShadowWidth = 3f;
    private boolean mShowCandleBar = true;
    private float mBarSpace = 0.1f;
    private boolean mShadowColorSameAsCandle = false;
    protected Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    protected Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    protected int mNeutralColor = ColorTemplate.COLOR_NONE;
    protected int mIncreasingColor = ColorTemplate.COLOR_NONE;
    protected int mDecreasingColor = ColorTemplate.COLOR_NONE;
    protected int mShadowColor = ColorTemplate.COLOR_NONE;
    private boolean mDrawHighAndLowValue = false;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected void calcMinMaxY(CandleEntry e) {
        if (e.getLow() < mYMin) {
            mYMin = e.getLow();
        }
        if (e.getHigh() > mYMax) {
            mYMax = e.getHigh();
        }
        if (e.getLow() > mYMax) {
            mYMax = e.getLow();
        }
        if (e.getHigh() < mYMin) {
            mYMin = e.getHigh();
        }
    }

    @Override
    public float getBarSpace() {
        return mBarSpace;
    }

    public void setShadowWidth(float width) {
        mShadowWidth = Utils.convertDpToPixel(width);
    }

    @Override
    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setShowCandleBar(boolean showCandleBar) {
        mShowCandleBar = showCandleBar;
    }

    @Override
    public boolean getShowCandleBar() {
        return mShowCandleBar;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    @Override
    public int getNeutralColor() {
        return mNeutralColor;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    @Override
    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    @Override
    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    @Override
    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    @Override
    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    /**
     * This stub has no setter, so this always returns ColorTemplate.COLOR_NONE; the library's
     * CandleDataSet has setShadowColor to change it.
     */
    @Override
    public int getShadowColor() {
        return mShadowColor;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    @Override
    public boolean getShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    public void setDrawHighAndLowValue(boolean draw) {
        mDrawHighAndLowValue = draw;
    }

    @Override
    public boolean isDrawHighAndLowValue() {
        return mDrawHighAndLowValue;
    }
}
