package com.nortevio.chart.formatter;

import org.joda.time.DateTime;

/**
 * Turns a time on the minute chart's bottom axis into its label.
 */
public interface XAxisValueFormatter {
    String format(DateTime dateTime);
}
