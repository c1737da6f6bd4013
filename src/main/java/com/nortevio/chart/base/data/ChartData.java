/*
 * Holds a chart's x labels and data sets, and keeps derived figures in step with them: the overall
 * y range, separate left and right axis ranges, the total entry count and the longest label
 * length. init recomputes all of these. It runs from the list constructor, addDataSet and
 * notifyDataChanged, so a caller who edits entries in place must call notifyDataChanged before
 * reading the figures. calcMinMax can also be called with a narrower index window, and its results
 * stand until the next init.
 */
package com.nortevio.chart.base.data;

import android.graphics.Typeface;

import com.nortevio.chart.base.components.YAxis;
import com.nortevio.chart.base.formatter.ValueFormatter;
import com.nortevio.chart.base.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels of a chart (one per x index) and its data sets, with their value ranges overall and
 * per y axis.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected float mYMax = 0.0f;
    protected float mYMin = 0.0f;
    protected float mLeftAxisMax = 0.0f;
    protected float mLeftAxisMin = 0.0f;
    protected float mRightAxisMax = 0.0f;
    protected float mRightAxisMin = 0.0f;
    private int mYValCount = 0;
    private float mXValMaximumLength = 0;
    protected List<String> mXVals;
    protected List<T> mDataSets;

    public ChartData() {
        mXVals = new ArrayList<>();
        mDataSets = new ArrayList<>();
    }

    public ChartData(List<String> xVals) {
        this(xVals, new ArrayList<T>());
    }

    public ChartData(List<String> xVals, List<T> sets) {
        // Null arguments become empty lists, so later code can call mXVals.size() and loop over
        // mDataSets safely.
        this.mXVals = xVals == null ? new ArrayList<String>() : xVals;
        this.mDataSets = sets == null ? new ArrayList<T>() : sets;
        init();
    }

    protected void init() {
        // Asks each set for its range from index 0 up to Integer.MAX_VALUE, the widest window,
        // before it counts entries and measures labels.
        calcMinMax(0, Integer.MAX_VALUE);
        calcYValueCount();
        calcXValMaximumLength();
    }

    private void calcXValMaximumLength() {
        // Starts at 1, so an empty or all-null label list reports a length of 1 rather than 0.
        float max = 1;
        for (String x : mXVals) {
            if (x != null && x.length() > max) {
                max = x.length();
            }
        }
        mXValMaximumLength = max;
    }

    /**
     * Value ranges over the entries with x index positions from start to end.
     */
    public void calcMinMax(int start, int end) {
        // With no sets every range is zero, the same result as when every set is empty.
        if (mDataSets == null || mDataSets.isEmpty()) {
            mYMax = 0f;
            mYMin = 0f;
            mLeftAxisMax = mLeftAxisMin = mRightAxisMax = mRightAxisMin = 0f;
            return;
        }
        // These sentinels are replaced by the first real value through min and max; a range still
        // at Float.MAX_VALUE afterwards means no set fed it.
        mYMin = Float.MAX_VALUE;
        mYMax = -Float.MAX_VALUE;
        mLeftAxisMin = Float.MAX_VALUE;
        mLeftAxisMax = -Float.MAX_VALUE;
        mRightAxisMin = Float.MAX_VALUE;
        mRightAxisMax = -Float.MAX_VALUE;
        for (T set : mDataSets) {
            set.calcMinMax(start, end);
            // An empty set has already recomputed its own range above, but that range is kept out
            // of the totals.
            if (set.getEntryCount() == 0) {
                continue;
            }
            mYMin = Math.min(mYMin, set.getYMin());
            mYMax = Math.max(mYMax, set.getYMax());
            if (set.getAxisDependency() == YAxis.AxisDependency.LEFT) {
                mLeftAxisMin = Math.min(mLeftAxisMin, set.getYMin());
                mLeftAxisMax = Math.max(mLeftAxisMax, set.getYMax());
            } else {
                mRightAxisMin = Math.min(mRightAxisMin, set.getYMin());
                mRightAxisMax = Math.max(mRightAxisMax, set.getYMax());
            }
        }
        if (mYMin == Float.MAX_VALUE) {
            mYMin = 0f;
            mYMax = 0f;
        }
        // an axis without data takes the other axis's range
        if (mLeftAxisMin == Float.MAX_VALUE) {
            mLeftAxisMin = mRightAxisMin;
            mLeftAxisMax = mRightAxisMax;
        }
        // Example: a single left set spanning 10 to 20 leaves the right at its sentinels, so the
        // right takes 10..20 too.
        if (mRightAxisMin == Float.MAX_VALUE) {
            mRightAxisMin = mLeftAxisMin;
            mRightAxisMax = mLeftAxisMax;
        }
        // Reached only when no set had entries: the left first copied the right's sentinels and
        // the right then copied them back, so both axes are reset here to 0..0.
        if (mLeftAxisMin == Float.MAX_VALUE) {
            mLeftAxisMin = mLeftAxisMax = mRightAxisMin = mRightAxisMax = 0f;
        }
    }

    /**
     * Sums getEntryCount over the sets, so it counts entries, not distinct x indices: two sets of
     * 50 entries give 100.
     */
    protected void calcYValueCount() {
        mYValCount = 0;
        if (mDataSets == null) {
            return;
        }
        for (T set : mDataSets) {
            mYValCount += set.getEntryCount();
        }
    }

    /** Recomputes ranges and counts after the data sets changed. */
    public void notifyDataChanged() {
        init();
    }

    public int getDataSetCount() {
        return mDataSets == null ? 0 : mDataSets.size();
    }

    public float getYMin() {
        return mYMin;
    }

    public float getYMin(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMin : mRightAxisMin;
    }

    public float getYMax() {
        return mYMax;
    }

    public float getYMax(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mLeftAxisMax : mRightAxisMax;
    }

    public float getXValMaximumLength() {
        return mXValMaximumLength;
    }

    /** Number of entries over all data sets. */
    public int getYValCount() {
        return mYValCount;
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public int getXValCount() {
        return mXVals.size();
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        // An out-of-range index gives null instead of throwing, which getEntryForHighlight relies
        // on.
        if (mDataSets == null || index < 0 || index >= mDataSets.size()) {
            return null;
        }
        return mDataSets.get(index);
    }

    /**
     * The first data set with the label, compared ignoring case when asked; null when none has it.
     */
    public T getDataSetByLabel(String label, boolean ignorecase) {
        int index = getDataSetIndexByLabel(label, ignorecase);
        return index < 0 ? null : mDataSets.get(index);
    }

    protected int getDataSetIndexByLabel(String label, boolean ignorecase) {
        if (label == null) {
            return -1;
        }
        for (int i = 0; i < mDataSets.size(); i++) {
            String l = mDataSets.get(i).getLabel();
            if (ignorecase ? label.equalsIgnoreCase(l) : label.equals(l)) {
                return i;
            }
        }
        return -1;
    }

    public int getIndexOfDataSet(T dataSet) {
        return mDataSets.indexOf(dataSet);
    }

    public void addDataSet(T d) {
        if (d == null) {
            return;
        }
        mDataSets.add(d);
        // Recomputes everything over the full index range, which replaces any narrower window from
        // an earlier calcMinMax call.
        init();
    }

    /** The entry a highlight points at: the highlighted data set's entry at its x index. */
    public Entry getEntryForHighlight(Highlight highlight) {
        T set = getDataSetByIndex(highlight.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(highlight.getXIndex());
    }

    public void setValueFormatter(ValueFormatter f) {
        // Only the sets present now are changed; a set added later keeps its own formatter.
        for (T set : mDataSets) {
            set.setValueFormatter(f);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : mDataSets) {
            set.setValueTextColor(color);
        }
    }

    public void setValueTypeface(Typeface tf) {
        for (T set : mDataSets) {
            set.setValueTypeface(tf);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : mDataSets) {
            set.setValueTextSize(size);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public void setHighlightEnabled(boolean enabled) {
        for (T set : mDataSets) {
            set.setHighlightEnabled(enabled);
        }
    }

    /** True when any data set may be highlighted. */
    public boolean isHighlightEnabled() {
        // Stops at the first set that allows highlighting; with no sets the result is false.
        for (T set : mDataSets) {
            if (set.isHighlightEnabled()) {
                return true;
            }
        }
        return false;
    }
}
