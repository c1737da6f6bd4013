// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): the x axis. The fork
// adds a list of labels by entry index and an entry formatter for touched entries.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisEntryFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class XAxis extends AxisBase {

    /** Height of the labels, for the chart's offsets. */
    public int mLabelRotatedHeight = 1;

    protected float mLabelRotationAngle = 0f;
    private XAxisPosition mPosition = XAxisPosition.TOP;
    private IAxisEntryFormatter mEntryFormatter;
    private List<String> mXValues;
    private boolean mRenderNormal = false;

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public XAxis() {
        super();
        mYOffset = Utils.convertDpToPixel(4.f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    public void setEntryFormatter(IAxisEntryFormatter formatter) {
        mEntryFormatter = formatter;
    }

    public IAxisEntryFormatter getEntryFormatter() {
        return mEntryFormatter;
    }

    /** Labels by entry index: the label at x value i is the i-th one. */
    public void setxValues(List<String> xValues) {
        mXValues = xValues;
    }

    /** The label for an x value: from the label list when one is set, else from the formatter. */
    public String getLabelForValue(float value) {
        if (mXValues != null && !mXValues.isEmpty()) {
            int index = Math.round(value);
            return index >= 0 && index < mXValues.size() ? mXValues.get(index) : "";
        }
        return getValueFormatter().getFormattedValue(value, this);
    }

    /** The fork's switch for its plain (not custom-drawn) x axis; kept as set. */
    public void setRenderNormal(boolean renderNormal) {
        mRenderNormal = renderNormal;
    }
}
