package com.nortevio.chart.base.components;

import java.util.ArrayList;
import java.util.List;

/**
 * The x axis: the labels of the x indices, where they are drawn, and how many label widths are
 * left between two drawn labels.
 */
public class XAxis extends AxisBase {

    protected List<String> mValues = new ArrayList<>();
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    private int mSpaceBetweenLabels = 4;
    /** Every how many x indices a label is drawn; worked out from the label width. */
    public int mAxisLabelModulus = 1;
    private boolean mAvoidFirstLastClipping = false;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    public XAxis() {
        super();
        mYOffset = com.nortevio.chart.base.utils.Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    /** Characters left between two labels. */
    public void setSpaceBetweenLabels(int spaceCharacters) {
        mSpaceBetweenLabels = spaceCharacters;
    }

    public int getSpaceBetweenLabels() {
        return mSpaceBetweenLabels;
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    public void setValues(List<String> values) {
        mValues = values == null ? new ArrayList<String>() : values;
    }

    public List<String> getValues() {
        return mValues;
    }

    /** The longest label, padded by the space kept between labels. */
    public String getLongestLabel() {
        String longest = "";
        for (String v : mValues) {
            if (v != null && v.length() > longest.length()) {
                longest = v;
            }
        }
        return longest;
    }
}
