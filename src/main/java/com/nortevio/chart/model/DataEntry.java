package com.nortevio.chart.model;

/**
 * One point of a minute-chart line: the quote time in millis as x, the plotted value as y, the
 * quote it came from, and whether it opens a new trading day (the line is not joined across it).
 */
public class DataEntry {
    public long xValue;
    public float yValue;
    public boolean crossTradeDate;
    public Object data;

    public DataEntry(long xValue, float yValue) {
        this.xValue = xValue;
        this.yValue = yValue;
    }
}
