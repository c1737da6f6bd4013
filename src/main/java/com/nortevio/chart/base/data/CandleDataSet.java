package com.nortevio.chart.base.data;

import android.graphics.Paint;

import com.nortevio.chart.base.utils.Utils;

import java.util.List;

/**
 * Candles, their shadow width, the gap between bodies, and the colours and paint styles of rising,
 * falling and unchanged candles (-1: not set, the set's colour is used).
 */
public class CandleDataSet extends BarLineScatterCandleDataSet<CandleEntry> {

    private float mShadowWidth = 3f;
    /** Share of a slot left empty on each side of the body, 0 to 0.45. */
    private float mBodySpace = 0.1f;
    private int mIncreasingColor = -1;
    private int mDecreasingColor = -1;
    private int mImmobileColor = -1;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float minOf(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float maxOf(CandleEntry e) {
        return e.getHigh();
    }

    public void setBodySpace(float space) {
        mBodySpace = Math.max(0f, Math.min(space, 0.45f));
    }

    public float getBodySpace() {
        return mBodySpace;
    }

    /** Width in dp. */
    public void setShadowWidth(float width) {
        mShadowWidth = Utils.convertDpToPixel(width);
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    public void setImmobileColor(int color) {
        mImmobileColor = color;
    }

    public int getImmobileColor() {
        return mImmobileColor;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        this.mIncreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        this.mDecreasingPaintStyle = style;
    }
}
