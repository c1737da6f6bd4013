/*
 * Abstract value axis whose range is a bottom value, baseValue, plus valueTicker, the value step
 * between markLines evenly spaced lines; the top value is therefore baseValue + valueTicker *
 * (markLines - 1). The range starts unset, with baseValue at Double.MAX_VALUE, widens with each
 * updateAxis call and is emptied by initAxisValue. Builder carries the layout, subclasses draw
 * from the oX/oY origin their owner assigns, and compareTo orders axes by ascending level.
 */
package com.sina.lcs.ctj_chart.axis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import androidx.annotation.NonNull;

public abstract class KAxis implements Comparable<KAxis>{

    protected double baseValue, valueTicker;
    protected float oY = 0, oX = 0;
    protected Builder builder;
    private int axisId;

    protected Typeface mTypeface;

    public KAxis(Builder builder) {
        this.builder = builder;
        baseValue = Double.MAX_VALUE;
    }

    public int getAxisId() {
        return axisId;
    }

    /**
     * Value per pixel: valueTicker 10, markLines 4 and length 300 give 30 / 300 = 0.1. It is zero
     * when the length is zero or when the range holds a single value.
     */
    public double getAxisUnit() {
        if (builder.length == 0) {
            return 0.0d;
        }
        return valueTicker * (builder.markLines - 1) / builder.length;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public Builder getBuilder() {
        return builder;
    }

    public float getOX() {
        return oX;
    }

    public float getOY() {
        return oY;
    }

    public double getValueTicker() {
        return valueTicker;
    }

    public void initAxisValue() {
        valueTicker = 0;
        baseValue = Double.MAX_VALUE;
    }

    public boolean isValid() {
        return isValidValue(baseValue);
    }

    public abstract void draw(Canvas canvas, Paint paint);

    public void setAxisId(int axisId) {
        this.axisId = axisId;
    }

    public void setOX(float ox) {
        this.oX = ox;
    }

    public void setOY(float oy) {
        this.oY = oy;
    }

    public void setTypeface(Typeface mTypeface) {
        this.mTypeface = mTypeface;
    }

    /**
     * The first value gives a zero-height range at that value; later values only widen it.
     * Example: markLines 5, base 10, ticker 5 (top 30) and value 40 give base 10 and ticker 30 / 4
     * = 7.5.
     */
    public void updateAxis(double value) {
        double minValue, maxValue, oldBaseValue, oldTopValue;
        if (isValidValue(baseValue)) {
            oldBaseValue = baseValue;
            oldTopValue = baseValue + valueTicker * (builder.markLines - 1);
            minValue = Math.min(oldBaseValue, value);
            maxValue = Math.max(oldTopValue, value);
            baseValue = minValue;
            valueTicker = (maxValue - minValue) / (builder.markLines - 1);
        } else {
            valueTicker = 0;
            baseValue = value;
        }
    }

    @Override
    public int compareTo(@NonNull KAxis o) {
        return this.builder.level - o.builder.level;
    }

    /**
     * False for plus or minus Double.MAX_VALUE, for both infinities and for NaN, since every
     * comparison with NaN is false.
     */
    private boolean isValidValue(double value) {
        return value > -Double.MAX_VALUE && value < Double.MAX_VALUE;
    }

    /**
     * Keeps the range symmetric about lineValue and reaching as far as value does; a lineValue of
     * 0 falls back to the plain update. Example: markLines 5, lineValue 10 and value 13 on an
     * unset axis give base 7 and ticker 1.5, so the top is 13. A later value of 8 lies inside that
     * range and changes nothing.
     */
    public void updateAxis(double value, double lineValue) {
        if (lineValue == 0) {
            updateAxis(value);
            return;
        }
        double max2LineValueDivisor = Math.abs(value - lineValue);
        double minValue, maxValue, oldBaseValue, oldTopValue;
        if (isValidValue(baseValue)) {
            oldBaseValue = baseValue;
            oldTopValue = baseValue + valueTicker * (builder.markLines - 1);
            minValue = Math.min(oldBaseValue, lineValue - max2LineValueDivisor);
            maxValue = Math.max(oldTopValue, lineValue + max2LineValueDivisor);
            baseValue = minValue;
            valueTicker = (maxValue - minValue) / (builder.markLines - 1);
        } else {
            baseValue = lineValue - max2LineValueDivisor;
            valueTicker = 2 * max2LineValueDivisor / (builder.markLines - 1);
        }
    }

    /**
     * The axis holds this Builder by reference, so a setLength through ChartCoordinateManager
     * takes effect at the next draw. markLines - 1 is a divisor in updateAxis and in the
     * subclasses' draw, so the range math assumes at least two lines.
     */
    public static class Builder {
        protected int markLines;
        protected float length;
        protected float markLineLength = 0;
        protected int level;

        public float getLength() {
            return length;
        }

        public int getLevel() {
            return level;
        }

        public float getMarkLineLength() {
            return markLineLength;
        }

        public int getMarkLines() {
            return markLines;
        }

        public void setLength(float length) {
            this.length = length;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setMarkLineLength(float markLineLength) {
            this.markLineLength = markLineLength;
        }

        public void setMarkLines(int markLines) {
            this.markLines = markLines;
        }

    }

}
