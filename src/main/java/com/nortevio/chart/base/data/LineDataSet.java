/*
 * Holds the drawing settings of one index line on top of the entries and colours of its base set.
 * Sizes given in dp are converted to pixels when set, so the getters return pixels. Circle colours
 * are kept in their own list and, like the line colours, are picked by index modulo the list size.
 * The fill-to label names another set of the same line data, which the renderer looks up when it
 * draws the fill.
 */
package com.nortevio.chart.base.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;

import com.nortevio.chart.base.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * An index line: width, dash, circles at its points, and a fill, either down to the axis or, with
 * setDrawFilledToLineLabel, towards another line of the same data.
 */
public class LineDataSet extends BarLineScatterCandleDataSet<Entry> {

    /**
     * Never empty: it starts with one colour, and the setters replace it only with a non-empty
     * list, which the modulo in getCircleColor relies on.
     */
    private List<Integer> mCircleColors;
    private int mCircleColorHole = Color.WHITE;
    /**
     * These defaults are stored as they are; only the setters convert from dp.
     */
    private float mCircleSize = 8f;
    private float mLineWidth = 2.5f;
    private DashPathEffect mDashPathEffect;
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled = false;
    private int mFillColor = Color.rgb(140, 234, 255);
    /**
     * An alpha from 0 to 255, applied over the fill colour when it is drawn; no setter changes it.
     */
    private int mFillAlpha = 85;
    private String mDrawFilledToLineLabel;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColors = new ArrayList<>();
        mCircleColors.add(Color.rgb(140, 234, 255));
    }

    /** Width in dp, 0 to 10; 0 draws no line. */
    public void setLineWidth(float width) {
        // Clamping happens in dp before conversion, so 12 becomes 10 dp and -1 becomes 0.
        if (width < 0f) {
            width = 0f;
        }
        if (width > 10.0f) {
            width = 10.0f;
        }
        mLineWidth = Utils.convertDpToPixel(width);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    /** Radius in dp. */
    public void setCircleSize(float size) {
        mCircleSize = Utils.convertDpToPixel(size);
    }

    public float getCircleSize() {
        return mCircleSize;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        // The intervals are one on-length and one off-length, used as given without dp conversion;
        // phase shifts where the pattern starts.
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    public void setDrawCircles(boolean enabled) {
        this.mDrawCircles = enabled;
    }

    public boolean isDrawCirclesEnabled() {
        return mDrawCircles;
    }

    public List<Integer> getCircleColors() {
        return mCircleColors;
    }

    public int getCircleColor(int index) {
        // With 3 colours, index 7 picks colour 1; Math.abs folds negative indices in.
        return mCircleColors.get(Math.abs(index) % mCircleColors.size());
    }

    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    public void setCircleColors(int[] colors) {
        // A null or empty array leaves the current circle colours in place.
        if (colors == null || colors.length == 0) {
            return;
        }
        mCircleColors = colorList(colors);
    }

    public int getCircleHoleColor() {
        return mCircleColorHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public boolean isDrawCircleHoleEnabled() {
        return mDrawCircleHole;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public int getFillColor() {
        return mFillColor;
    }

    public int getFillAlpha() {
        return mFillAlpha;
    }

    /**
     * The fill runs between this line and the line of the same data with this label, instead of
     * down to the bottom.
     */
    public void setDrawFilledToLineLabel(String label) {
        // A null label, or one that matches no set, makes the fill run down to the bottom again.
        mDrawFilledToLineLabel = label;
    }

    public String getDrawFilledToLineLabel() {
        return mDrawFilledToLineLabel;
    }
}
