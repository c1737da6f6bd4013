/*
 * Keeps the settings every chart component shares: whether it is drawn, its x and y offsets, and
 * the typeface, size and colour of its text. Setters take dp and store pixels, and getters return
 * pixels.
 */
package com.nortevio.chart.base.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.nortevio.chart.base.utils.Utils;

/**
 * What every chart component has: whether it is drawn, its offsets, and the typeface, size and
 * colour of its text.
 */
public abstract class ComponentBase {

    protected boolean mEnabled = true;
    /**
     * The constructor replaces these literals with pixel values converted from the same dp
     * numbers.
     */
    protected float mXOffset = 5f;
    protected float mYOffset = 5f;
    protected Typeface mTypeface = null;
    protected float mTextSize = 10f;
    protected int mTextColor = Color.BLACK;

    public ComponentBase() {
        mXOffset = Utils.convertDpToPixel(5f);
        mYOffset = Utils.convertDpToPixel(5f);
        mTextSize = Utils.convertDpToPixel(10f);
    }

    public float getXOffset() {
        return mXOffset;
    }

    /** Offset in dp. */
    public void setXOffset(float xOffset) {
        mXOffset = Utils.convertDpToPixel(xOffset);
    }

    /**
     * There is no matching setter, so subclasses write mYOffset directly.
     */
    public float getYOffset() {
        return mYOffset;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface tf) {
        mTypeface = tf;
    }

    /** Size in dp, kept between 6 and 24. */
    public void setTextSize(float size) {
        // Clamping happens before conversion, so 30 becomes 24 dp and 3 becomes 6 dp, and each is
        // then turned into pixels.
        if (size > 24f) {
            size = 24f;
        }
        if (size < 6f) {
            size = 6f;
        }
        mTextSize = Utils.convertDpToPixel(size);
    }

    /** Size in pixels. */
    public float getTextSize() {
        return mTextSize;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }
}
