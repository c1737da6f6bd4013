package com.nortevio.chart.base.data;

import java.util.List;

/**
 * Bars of an index. A bar without its own colour takes the rising colour when its value is 0 or
 * more and the falling colour below 0, where these are set, else the set's colour.
 */
public class BarDataSet extends BarLineScatterCandleDataSet<BarEntry> {

    /** Share of a slot left empty beside the bar, 0 to 0.9. */
    private float mBarSpace = 0.15f;
    private Integer mIncreaseColor;
    private Integer mDecreaseColor;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
        mHighLightColor = 0xff000000;
    }

    @Override
    protected float minOf(BarEntry e) {
        return Math.min(e.getVal(), 0f);
    }

    @Override
    protected float maxOf(BarEntry e) {
        return Math.max(e.getVal(), 0f);
    }

    /** In percent of the slot, e.g. 40 leaves 40% of the slot empty. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = Math.max(0f, Math.min(percent, 90f)) / 100f;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    public void setIncreaseColor(int color) {
        mIncreaseColor = color;
    }

    public void setDecreaseColor(int color) {
        mDecreaseColor = color;
    }

    /**
     * The colour a bar is drawn in.
     */
    public int getBarColor(BarEntry e, int index) {
        if (e.getColor() != null) {
            return e.getColor();
        }
        if (mIncreaseColor != null && mDecreaseColor != null) {
            return e.getVal() >= 0 ? mIncreaseColor : mDecreaseColor;
        }
        return getColor(index);
    }
}
