/*
 * Holds a chart period string and a main indicator type string in public, mutable fields, both set
 * by the constructor.
 */
package com.sina.lcs.stock_chart.events;

public class ChangeChartPeriod {
    public String period;
    public String mainIndicatorType;

    public ChangeChartPeriod(String period, String mainIndicatorType) {
        this.period = period;
        this.mainIndicatorType = mainIndicatorType;
    }
}
