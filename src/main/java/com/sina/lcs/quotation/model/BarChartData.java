package com.sina.lcs.quotation.model;

/**
 * One bar of a bar chart: its place on the x axis, its signed value and the label under it.
 */
public class BarChartData {
    public float xValue;
    public float yValue;
    public String xAxisValue;

    public BarChartData(float xValue, float yValue, String xAxisValue) {
        this.xValue = xValue;
        this.yValue = yValue;
        this.xAxisValue = xAxisValue;
    }
}
