// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a bar. The fork lets
// each bar carry its own colour and paint style, and a turnover rate.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

public class BarEntry extends Entry {

    private Integer mColor;
    private Paint.Style mStyle = Paint.Style.FILL;
    private float mGkpHSL = Float.NaN;

    public BarEntry(float x, float y) {
        super(x, y);
    }

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
    }

    /** The bar's own colour, or null to use the data set's. */
    public Integer getColor() {
        return mColor;
    }

    public void setColor(Integer color) {
        mColor = color;
    }

    public Paint.Style getStyle() {
        return mStyle;
    }

    public void setStyle(Paint.Style style) {
        mStyle = style == null ? Paint.Style.FILL : style;
    }

    /** The turnover rate of the bar; NaN when not known. */
    public float getGkpHSL() {
        return mGkpHSL;
    }

    @Override
    public BarEntry copy() {
        BarEntry copied = new BarEntry(getX(), getY(), getData());
        copied.mColor = mColor;
        copied.mStyle = mStyle;
        return copied;
    }
}
