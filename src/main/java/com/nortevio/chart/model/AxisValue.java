/*
 * Holds one axis tick: a value of type T, a position of type P and a label color, with the generic
 * types fixed by subclasses. Constructors go through setValue and setLabelColor, so subclass
 * overrides of those setters run during construction.
 */
package com.nortevio.chart.model;

import android.graphics.Color;

public abstract class AxisValue<T, P> {

    private static final int DEFAULT_LABEL_COLOR = Color.WHITE;
    protected int labelColor;
    protected P position;
    //刻度值，类型为T
    protected T value;

    public AxisValue(T value) {
        setValue(value);
        setLabelColor(DEFAULT_LABEL_COLOR);
    }

    public AxisValue(T value, int labelColor) {
        setValue(value);
        setLabelColor(labelColor);
    }

    /**
     * Chains to the one-argument constructor, so this form always starts with the white default
     * label color.
     */
    public AxisValue(T value, P position) {
        this(value);
        this.position = position;
    }

    public int getLabelColor() {
        return labelColor;
    }

    public P getPosition() {
        return position;
    }

    public T getValue() {
        return value;
    }

    public void setLabelColor(int labelColor) {
        this.labelColor = labelColor;
    }

    public void setPosition(P position) {
        this.position = position;
    }

    public void setValue(T value) {
        this.value = value;
    }
}
