// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): a list of entries
// sorted by x, with their range, lookup by x and the style of drawn values.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {

    /** Which entry to take when none lies exactly at the x value. */
    public enum Rounding {
        UP, DOWN, CLOSEST
    }

    protected List<T> mValues;
    protected float mYMax = -Float.MAX_VALUE;
    protected float mYMin = Float.MAX_VALUE;
    protected float mXMax = -Float.MAX_VALUE;
    protected float mXMin = Float.MAX_VALUE;

    protected List<Integer> mColors;
    protected List<Integer> mValueColors;
    private String mLabel;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    protected boolean mHighlightEnabled = true;
    protected transient IValueFormatter mValueFormatter;
    protected Typeface mValueTypeface;
    protected boolean mDrawValues = true;
    protected boolean mDrawIcons = true;
    protected MPPointF mIconsOffset = new MPPointF();
    protected float mValueTextSize = 17f;
    protected boolean mVisible = true;

    public DataSet(List<T> values, String label) {
        mColors = new ArrayList<>();
        mValueColors = new ArrayList<>();
        mColors.add(Color.rgb(140, 234, 255));
        mValueColors.add(Color.BLACK);
        this.mLabel = label;
        this.mValues = values == null ? new ArrayList<T>() : values;
        calcMinMax();
    }

    public List<T> getValues() {
        return mValues;
    }

    public void setValues(List<T> values) {
        mValues = values == null ? new ArrayList<T>() : values;
        notifyDataSetChanged();
    }

    public void notifyDataSetChanged() {
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) {
            return;
        }
        for (T e : mValues) {
            calcMinMax(e);
        }
    }

    @Override
    public void calcMinMaxY(float fromX, float toX) {
        mYMax = -Float.MAX_VALUE;
        mYMin = Float.MAX_VALUE;
        if (mValues == null || mValues.isEmpty()) {
            return;
        }
        int indexFrom = getEntryIndex(fromX, Float.NaN, Rounding.DOWN);
        int indexTo = getEntryIndex(toX, Float.NaN, Rounding.UP);
        for (int i = indexFrom; i <= indexTo; i++) {
            calcMinMaxY(mValues.get(i));
        }
    }

    /** Widens the ranges by one entry; NaN values are left out. */
    protected void calcMinMax(T e) {
        if (e == null) {
            return;
        }
        calcMinMaxX(e);
        calcMinMaxY(e);
    }

    protected void calcMinMaxX(T e) {
        if (e.getX() < mXMin) {
            mXMin = e.getX();
        }
        if (e.getX() > mXMax) {
            mXMax = e.getX();
        }
    }

    protected void calcMinMaxY(T e) {
        if (e.getY() < mYMin) {
            mYMin = e.getY();
        }
        if (e.getY() > mYMax) {
            mYMax = e.getY();
        }
    }

    @Override
    public int getEntryCount() {
        return mValues.size();
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public T getEntryForIndex(int index) {
        if (index < 0 || index >= mValues.size()) {
            return null;
        }
        return mValues.get(index);
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY, Rounding rounding) {
        int index = getEntryIndex(xValue, closestToY, rounding);
        return index > -1 ? mValues.get(index) : null;
    }

    @Override
    public T getEntryForXValue(float xValue, float closestToY) {
        return getEntryForXValue(xValue, closestToY, Rounding.CLOSEST);
    }

    @Override
    public T getFirstNotNaNEntryForXValue(float xValue) {
        int index = getEntryIndex(xValue, Float.NaN, Rounding.DOWN);
        for (int i = index; i >= 0; i--) {
            T e = mValues.get(i);
            if (!Float.isNaN(e.getY())) {
                return e;
            }
        }
        return null;
    }

    /** Binary search for the entry closest to the x value (entries are sorted by x). */
    @Override
    public int getEntryIndex(float xValue, float closestToY, Rounding rounding) {
        if (mValues == null || mValues.isEmpty()) {
            return -1;
        }
        int low = 0;
        int high = mValues.size() - 1;
        int closest = high;
        while (low < high) {
            int m = (low + high) / 2;
            float d1 = mValues.get(m).getX() - xValue;
            float d2 = mValues.get(m + 1).getX() - xValue;
            float ad1 = Math.abs(d1);
            float ad2 = Math.abs(d2);
            if (ad2 < ad1) {
                low = m + 1;
            } else if (ad1 < ad2) {
                high = m;
            } else if (d1 >= 0.0) {
                high = m;
            } else {
                low = m + 1;
            }
            closest = high;
        }
        float closestXValue = mValues.get(closest).getX();
        if (rounding == Rounding.UP) {
            if (closestXValue < xValue && closest < mValues.size() - 1) {
                ++closest;
            }
        } else if (rounding == Rounding.DOWN) {
            if (closestXValue > xValue && closest > 0) {
                --closest;
            }
        }
        if (!Float.isNaN(closestToY)) {
            // Several entries may share the x value: take the one whose y is nearest.
            closestXValue = mValues.get(closest).getX();
            while (closest > 0 && mValues.get(closest - 1).getX() == closestXValue) {
                closest -= 1;
            }
            float closestYValue = mValues.get(closest).getY();
            int closestYIndex = closest;
            for (int i = closest + 1; i < mValues.size(); i++) {
                T value = mValues.get(i);
                if (value.getX() != closestXValue) {
                    break;
                }
                if (Math.abs(value.getY() - closestToY) < Math.abs(closestYValue - closestToY)) {
                    closestYValue = value.getY();
                    closestYIndex = i;
                }
            }
            closest = closestYIndex;
        }
        return closest;
    }

    @Override
    public int getEntryIndex(T e) {
        return mValues.indexOf(e);
    }

    @Override
    public List<T> getEntriesForXValue(float xValue) {
        List<T> entries = new ArrayList<>();
        int low = 0;
        int high = mValues.size() - 1;
        while (low <= high) {
            int m = (high + low) / 2;
            T entry = mValues.get(m);
            if (xValue == entry.getX()) {
                while (m > 0 && mValues.get(m - 1).getX() == xValue) {
                    m--;
                }
                high = mValues.size();
                for (; m < high; m++) {
                    entry = mValues.get(m);
                    if (entry.getX() == xValue) {
                        entries.add(entry);
                    } else {
                        break;
                    }
                }
                break;
            } else if (xValue > entry.getX()) {
                low = m + 1;
            } else {
                high = m - 1;
            }
        }
        return entries;
    }

    @Override
    public void clear() {
        mValues.clear();
        notifyDataSetChanged();
    }

    @Override
    public boolean contains(T e) {
        return mValues.contains(e);
    }

    // ---- style ----

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public void setLabel(String label) {
        mLabel = label;
    }

    @Override
    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    @Override
    public List<Integer> getColors() {
        return mColors;
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setColors(List<Integer> colors) {
        // A null or empty list is ignored here and the current colours are kept, copied into a new
        // list; the library's setColors stores whatever list it is given.
        this.mColors = colors == null || colors.isEmpty() ? new ArrayList<>(mColors) : colors;
    }

    public void setColors(int... colors) {
        List<Integer> list = new ArrayList<>();
        for (int color : colors) {
            list.add(color);
        }
        setColors(list);
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    @Override
    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    @Override
    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    @Override
    public void setValueFormatter(IValueFormatter f) {
        mValueFormatter = f;
    }

    @Override
    public IValueFormatter getValueFormatter() {
        // Stores a new one-decimal DefaultValueFormatter in the field, so needsFormatter turns
        // false after the first call. The library's DataSet instead returns a shared default
        // formatter without storing it, so needsFormatter stays true.
        if (needsFormatter()) {
            mValueFormatter = new DefaultValueFormatter(1);
        }
        return mValueFormatter;
    }

    @Override
    public boolean needsFormatter() {
        return mValueFormatter == null;
    }

    @Override
    public void setValueTextColor(int color) {
        mValueColors = new ArrayList<>();
        mValueColors.add(color);
    }

    @Override
    public void setValueTextColors(List<Integer> colors) {
        // Null or empty lists are ignored here; the library's DataSet stores whatever list it is
        // given.
        if (colors != null && !colors.isEmpty()) {
            mValueColors = colors;
        }
    }

    @Override
    public void setValueTypeface(Typeface tf) {
        mValueTypeface = tf;
    }

    /** Size in dp. */
    @Override
    public void setValueTextSize(float size) {
        mValueTextSize = Utils.convertDpToPixel(size);
    }

    @Override
    public int getValueTextColor() {
        return mValueColors.get(0);
    }

    @Override
    public int getValueTextColor(int index) {
        return mValueColors.get(index % mValueColors.size());
    }

    @Override
    public Typeface getValueTypeface() {
        return mValueTypeface;
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    @Override
    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    @Override
    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }

    @Override
    public MPPointF getIconsOffset() {
        return mIconsOffset;
    }

    /**
     * This stub has no setter, so this always returns true; the library's data sets have
     * setVisible to hide them.
     */
    @Override
    public boolean isVisible() {
        return mVisible;
    }
}
