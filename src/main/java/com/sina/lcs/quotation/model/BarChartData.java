package com.sina.lcs.quotation.model;

/**
 * One bar of a bar chart: its place on the x axis, its signed value and the label under it; a
 * bar of a plate (the fund-flow charts) also keeps the plate's code and full name.
 */
public class BarChartData {
    public float xValue;
    public float yValue;
    public String xAxisValue;
    public String plateCode;
    public String plateName;

    public BarChartData(float xValue, float yValue, String xAxisValue) {
        this.xValue = xValue;
        this.yValue = yValue;
        this.xAxisValue = xAxisValue;
    }
}
