package com.nortevio.chart.base.data;

/**
 * A bar; it may carry its own colour (volume bars are coloured by their candle).
 */
public class BarEntry extends Entry {

    private Integer mColor;

    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }

    public BarEntry(float val, int xIndex, Object data) {
        super(val, xIndex, data);
    }

    /** null when the bar takes its data set's colours. */
    public Integer getColor() {
        return mColor;
    }

    public void setColor(int color) {
        this.mColor = color;
    }
}
