package com.nortevio.chart.formatter;

/**
 * Turns a value on one of the minute chart's side axes into its label.
 */
public interface YAxisValueFormatter {
    String format(Double value);
}
