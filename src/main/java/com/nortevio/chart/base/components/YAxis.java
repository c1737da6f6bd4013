package com.nortevio.chart.base.components;

import android.graphics.Paint;

import com.nortevio.chart.base.formatter.DefaultYAxisValueFormatter;
import com.nortevio.chart.base.formatter.YAxisValueFormatter;
import com.nortevio.chart.base.utils.Utils;

/**
 * A y axis: its range (from the data with room above and below, or from zero, or a fixed range for
 * the labels), the label values worked out from it, their number, formatter and position.
 */
public class YAxis extends AxisBase {

    protected YAxisValueFormatter mYAxisValueFormatter;

    /** The label values, worked out by the axis renderer. */
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;

    private int mLabelCount = 6;
    protected boolean mStartAtZero = true;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;

    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    private boolean mCustomLabelMinMax = false;
    private float mCustomLabelMin;
    private float mCustomLabelMax;

    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private final AxisDependency mAxisDependency;

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency position) {
        super();
        this.mAxisDependency = position;
        this.mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    /** Number of labels, 2 to 25. */
    public void setLabelCount(int count) {
        if (count > 25) {
            count = 25;
        }
        if (count < 2) {
            count = 2;
        }
        mLabelCount = count;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    /** The K-line axes are never drawn upside down. */
    public boolean isInverted() {
        return false;
    }

    /** With true the range always includes zero. */
    public void setStartAtZero(boolean enabled) {
        this.mStartAtZero = enabled;
    }

    /** Room above the data, in percent of the data's range. */
    public void setSpaceTop(float percent) {
        mSpacePercentTop = percent;
    }

    /** Room below the data, in percent of the data's range. */
    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    /**
     * Fixes the axis range to min..max whatever the data (e.g. 0..100 for an index that moves
     * within it).
     */
    public void setCustomLabelMinMax(float min, float max) {
        mCustomLabelMinMax = true;
        mCustomLabelMin = min;
        mCustomLabelMax = max;
    }

    /** The range follows the data again. */
    public void resetCustomLabelMinMax() {
        mCustomLabelMinMax = false;
    }

    /**
     * Works out the range from the data's lowest and highest value: fixed when a custom range is
     * set; otherwise including zero when asked, widened by the top and bottom room, and at least
     * 1 wide around a flat line.
     */
    public void calculate(float dataMin, float dataMax) {
        if (mCustomLabelMinMax) {
            mAxisMinimum = mCustomLabelMin;
            mAxisMaximum = mCustomLabelMax;
            mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
            return;
        }
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            if (!mStartAtZero) {
                min = min - 1f;
            }
            range = Math.abs(max - min);
        }
        float topSpace = range / 100f * mSpacePercentTop;
        float bottomSpace = range / 100f * mSpacePercentBottom;
        if (mStartAtZero) {
            if (min < 0 && max < 0) {
                mAxisMinimum = Math.min(0, min - bottomSpace);
                mAxisMaximum = 0;
            } else if (min >= 0) {
                mAxisMinimum = 0;
                mAxisMaximum = Math.max(0, max + topSpace);
            } else {
                mAxisMinimum = Math.min(0, min - bottomSpace);
                mAxisMaximum = Math.max(0, max + topSpace);
            }
        } else {
            mAxisMinimum = min - bottomSpace;
            mAxisMaximum = max + topSpace;
        }
        mAxisRange = Math.abs(mAxisMaximum - mAxisMinimum);
    }

    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        return getValueFormatter().getFormattedValue(mEntries[index], this);
    }

    public void setValueFormatter(YAxisValueFormatter f) {
        mYAxisValueFormatter = f == null ? new DefaultYAxisValueFormatter(mDecimals) : f;
    }

    public YAxisValueFormatter getValueFormatter() {
        if (mYAxisValueFormatter == null) {
            mYAxisValueFormatter = new DefaultYAxisValueFormatter(mDecimals);
        }
        return mYAxisValueFormatter;
    }

    public String getLongestLabel() {
        String longest = "";
        for (int i = 0; i < mEntries.length; i++) {
            String text = getFormattedLabel(i);
            if (longest.length() < text.length()) {
                longest = text;
            }
        }
        return longest;
    }

    /** Width the labels need beside the content when drawn outside it. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        return Utils.calcTextWidth(p, getLongestLabel()) + getXOffset() * 2f;
    }

    /** Whether the labels take room beside the content. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && getLabelPosition() == YAxisLabelPosition.OUTSIDE_CHART;
    }
}
