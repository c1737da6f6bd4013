/*
 * Abstract base for one axis label: a value of type T, an optional position of type P, a label
 * color and a flag for drawing a grid line. Constructors that take no color set it to -1.
 * Constructors that take no position leave it null, and the grid flag starts true unless the
 * four-argument constructor sets it.
 */
package com.sina.lcs.stock_chart.model;

public abstract class AxisValue<T, P> {
    private static final int DEFAULT_LABEL_COLOR = -1;

    protected T value;
    protected P position;
    protected int labelColor;
    protected boolean isDrawGridLine = true;

    public boolean isDrawGridLine() {
        return isDrawGridLine;
    }

    public void setDrawGridLine(boolean drawGrid) {
        this.isDrawGridLine = drawGrid;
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

    public AxisValue(T value) {
        this.setValue(value);
        this.setLabelColor(DEFAULT_LABEL_COLOR);
    }

    /**
     * Leaves position null and the grid flag at its default of true.
     */
    public AxisValue(T value, int labelColor) {
        this.setValue(value);
        this.setLabelColor(labelColor);
    }

    /**
     * Chains to the one-argument constructor, so the label color is -1 before the position is set.
     */
    public AxisValue(T value, P p) {
        this(value);
        this.position = p;
    }

    public AxisValue(T value, P p, boolean isDrawGridLine) {
        this(value);
        this.position = p;
        this.isDrawGridLine = isDrawGridLine;
    }
}
