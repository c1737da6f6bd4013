package com.nortevio.chart.base.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.formatter.DefaultValueFormatter;
import com.nortevio.chart.base.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled series of entries ordered by x index, with its colours, the axis it is plotted
 * against, and how its values are drawn.
 */
public abstract class DataSet<T extends Entry> {

    protected List<Integer> mColors;
    protected List<T> mYVals;
    protected float mYMax = 0f;
    protected float mYMin = 0f;
    private String mLabel = "DataSet";
    private boolean mVisible = true;
    protected boolean mDrawValues = true;
    private int mValueColor = Color.BLACK;
    private float mValueTextSize = 17f;
    private Typeface mValueTypeface;
    protected transient ValueFormatter mValueFormatter;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;

    public DataSet(List<T> yVals, String label) {
        this.mLabel = label;
        this.mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mColors = new ArrayList<>();
        mColors.add(Color.rgb(140, 234, 255));
        calcMinMax(0, mYVals.size());
    }

    /**
     * The lowest and highest value of the entries from start up to (not including) end.
     */
    public void calcMinMax(int start, int end) {
        final int endValue = Math.min(end, mYVals.size());
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        for (int i = Math.max(start, 0); i < endValue; i++) {
            T e = mYVals.get(i);
            if (e != null && !Float.isNaN(e.getVal())) {
                mYMin = Math.min(mYMin, minOf(e));
                mYMax = Math.max(mYMax, maxOf(e));
            }
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0.f;
            mYMax = 0.f;
        }
    }

    protected float minOf(T e) {
        return e.getVal();
    }

    protected float maxOf(T e) {
        return e.getVal();
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public int getValueCount() {
        return mYVals.size();
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMax() {
        return mYMax;
    }

    /**
     * The entry at the x index, or the closest one when none stands exactly there; null when the set
     * is empty.
     */
    public T getEntryForXIndex(int x) {
        int index = getEntryIndex(x);
        return index > -1 ? mYVals.get(index) : null;
    }

    /**
     * The entry at exactly this x index, null when there is none.
     */
    public T getEntryForXIndexWithNull(int x) {
        T e = getEntryForXIndex(x);
        return e != null && e.getXIndex() == x ? e : null;
    }

    public T getEntryForIndex(int index) {
        return index >= 0 && index < mYVals.size() ? mYVals.get(index) : null;
    }

    /**
     * Position of the entry at the x index, or of the closest one (binary search over the ordered
     * x indices); -1 when the set is empty.
     */
    public int getEntryIndex(int x) {
        int low = 0;
        int high = mYVals.size() - 1;
        int closest = -1;
        while (low <= high) {
            int m = (high + low) / 2;
            int mx = mYVals.get(m).getXIndex();
            if (x == mx) {
                // several entries may share an x index: take the first
                while (m > 0 && mYVals.get(m - 1).getXIndex() == x) {
                    m--;
                }
                return m;
            }
            if (x > mx) {
                low = m + 1;
            } else {
                high = m - 1;
            }
            closest = m;
        }
        return closest;
    }

    public int getEntryIndex(Entry e) {
        return e == null ? -1 : mYVals.indexOf(e);
    }

    public T getLastEntry() {
        return mYVals.isEmpty() ? null : mYVals.get(mYVals.size() - 1);
    }

    public String getLabel() {
        return mLabel;
    }

    public void setLabel(String label) {
        mLabel = label;
    }

    public void setVisible(boolean visible) {
        mVisible = visible;
    }

    public boolean isVisible() {
        return mVisible;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public List<Integer> getColors() {
        return mColors;
    }

    /** The first colour. */
    public int getColor() {
        return mColors.get(0);
    }

    /** The colour for the index, colours repeating when there are fewer than entries. */
    public int getColor(int index) {
        return mColors.get(Math.abs(index) % mColors.size());
    }

    public void setColors(List<Integer> colors) {
        if (colors != null && !colors.isEmpty()) {
            this.mColors = colors;
        }
    }

    public void setColors(int[] colors) {
        if (colors == null || colors.length == 0) {
            return;
        }
        mColors = colorList(colors);
    }

    /** The colours as a list. */
    static List<Integer> colorList(int[] colors) {
        List<Integer> list = new ArrayList<>(colors.length);
        for (int color : colors) {
            list.add(color);
        }
        return list;
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    public ValueFormatter getValueFormatter() {
        if (mValueFormatter == null) {
            return new DefaultValueFormatter(1);
        }
        return mValueFormatter;
    }

    public void setValueTextColor(int color) {
        mValueColor = color;
    }

    public int getValueTextColor() {
        return mValueColor;
    }

    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    public void setValueTextSize(float size) {
        mValueTextSize = size;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public void setDrawValues(boolean enabled) {
        this.mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public String toString() {
        return "DataSet, label: " + mLabel + ", entries: " + mYVals.size();
    }
}
