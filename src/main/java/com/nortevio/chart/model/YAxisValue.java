package com.nortevio.chart.model;

/**
 * A side-axis value, the colour of its label and its y position in the content area.
 */
public class YAxisValue extends AxisValue<Float, Float> {

    public YAxisValue(float value, int labelColor, Float position) {
        super(value, labelColor);
        this.position = position;
    }
}
