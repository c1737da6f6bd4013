/*
 * Renders a Joda DateTime as text with the pattern fixed at construction, and exposes that same
 * pattern through getPattern.
 */
package com.sina.lcs.stock_chart.formatter;

import org.joda.time.DateTime;

public class DateTimeAxisValueFormatter {
    private String pattern;

    public DateTimeAxisValueFormatter(String pattern) {
        this.pattern = pattern;
    }

    public String format(DateTime dateTime) {
        // Delegates to DateTime.toString(pattern), so a null dateTime throws NullPointerException
        // here.
        return dateTime.toString(pattern);
    }

    public String getPattern() {
        return pattern;
    }
}
