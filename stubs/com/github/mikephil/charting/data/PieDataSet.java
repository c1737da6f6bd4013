// Stand-in for MPAndroidChart (a fork of v3.0.x, not served by any registry): pie slices and their
// style (space, selection shift, where values go, the lines to outside values).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/**
 * Holds the pie slices and the style a renderer reads from them: slice spacing and selection shift
 * as pixels converted from dp, where x and y values sit, and the lines to outside values, whose
 * colour per slice cycles through a list when one is set (index 5 with three colours gives the
 * third).
 */
public class PieDataSet extends DataSet<PieEntry> implements IPieDataSet {

    public enum ValuePosition {
        INSIDE_SLICE, OUTSIDE_SLICE
    }

    private float mSliceSpace = 0f;
    private float mShift = 18f;
    private ValuePosition mXValuePosition = ValuePosition.INSIDE_SLICE;
    private ValuePosition mYValuePosition = ValuePosition.INSIDE_SLICE;
    private int mValueLineColor = Color.BLACK;
    private List<Integer> mValueLineColors;
    private float mValueLineWidth = 1.0f;
    private float mValueLinePart1OffsetPercentage = 75.f;
    private float mValueLinePart1Length = 0.3f;
    private float mValueLinePart2Length = 0.4f;
    private boolean mValueLineVariableLength = true;

    public PieDataSet(List<PieEntry> yVals, String label) {
        super(yVals, label);
    }

    /** Space between slices in dp, 0..20. */
    public void setSliceSpace(float spaceDp) {
        if (spaceDp > 20) {
            spaceDp = 20f;
        }
        if (spaceDp < 0) {
            spaceDp = 0f;
        }
        mSliceSpace = Utils.convertDpToPixel(spaceDp);
    }

    @Override
    public float getSliceSpace() {
        return mSliceSpace;
    }

    public void setSelectionShift(float shift) {
        mShift = Utils.convertDpToPixel(shift);
    }

    @Override
    public float getSelectionShift() {
        return mShift;
    }

    @Override
    public ValuePosition getXValuePosition() {
        return mXValuePosition;
    }

    public void setXValuePosition(ValuePosition position) {
        mXValuePosition = position;
    }

    @Override
    public ValuePosition getYValuePosition() {
        return mYValuePosition;
    }

    public void setYValuePosition(ValuePosition position) {
        mYValuePosition = position;
    }

    @Override
    public int getValueLineColor() {
        return mValueLineColor;
    }

    /** Fork: one line colour per slice. */
    public void setValueLineColors(List<Integer> colors) {
        mValueLineColors = colors;
    }

    @Override
    public int getValueLineColor(int index) {
        if (mValueLineColors == null || mValueLineColors.isEmpty()) {
            return mValueLineColor;
        }
        return mValueLineColors.get(index % mValueLineColors.size());
    }

    @Override
    public float getValueLineWidth() {
        return mValueLineWidth;
    }

    @Override
    public float getValueLinePart1OffsetPercentage() {
        return mValueLinePart1OffsetPercentage;
    }

    public void setValueLinePart1OffsetPercentage(float percentage) {
        mValueLinePart1OffsetPercentage = percentage;
    }

    @Override
    public float getValueLinePart1Length() {
        return mValueLinePart1Length;
    }

    public void setValueLinePart1Length(float length) {
        mValueLinePart1Length = length;
    }

    @Override
    public float getValueLinePart2Length() {
        return mValueLinePart2Length;
    }

    public void setValueLinePart2Length(float length) {
        mValueLinePart2Length = length;
    }

    public void setValueLineVariableLength(boolean variable) {
        mValueLineVariableLength = variable;
    }
}
