package com.nortevio.chart.model;

import android.graphics.Color;

/**
 * Common part of the minute chart's axes: the colour their labels are drawn in.
 */
public abstract class Axis {
    protected int labelColor = Color.WHITE;

    public int getLabelColor() {
        return labelColor;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }
}
