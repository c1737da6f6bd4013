/*
 * Base holder for the axes a chart can draw: top and bottom X axes, left and right Y axes, and a
 * TimerAxis. Only the two Y axes start non-null, as empty AxisY instances; the X axes and the
 * timer axis stay null until their setters run, so readers must check them.
 */
package com.nortevio.chart.model;

public abstract class ChartData {
    protected AxisX axisXBottom;
    protected AxisX axisXTop;
    protected AxisY axisYLeft = new AxisY();
    protected AxisY axisYRight = new AxisY();
    protected TimerAxis timerAxis;

    public AxisX getAxisXBottom() {
        return axisXBottom;
    }

    public AxisX getAxisXTop() {
        return axisXTop;
    }

    public AxisY getAxisYLeft() {
        return axisYLeft;
    }

    public AxisY getAxisYRight() {
        return axisYRight;
    }

    public TimerAxis getTimerAxis() {
        return timerAxis;
    }

    public void setAxisXBottom(AxisX axisXBottom) {
        this.axisXBottom = axisXBottom;
    }

    public void setAxisXTop(AxisX axisXTop) {
        this.axisXTop = axisXTop;
    }

    public void setAxisYLeft(AxisY axisYLeft) {
        this.axisYLeft = axisYLeft;
    }

    public void setAxisYRight(AxisY axisYRight) {
        this.axisYRight = axisYRight;
    }

    public void setTimerAxis(TimerAxis timerAxis) {
        this.timerAxis = timerAxis;
    }
}
