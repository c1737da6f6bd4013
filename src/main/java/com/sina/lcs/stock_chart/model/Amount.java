/*
 * Pairs a date string with an amount.
 */
package com.sina.lcs.stock_chart.model;

import java.io.Serializable;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

public class Amount implements Serializable {
    public String date;
    public double amount;

    /**
     * Parses date with the yyyy-MM-dd pattern on every call; text that does not match makes Joda
     * throw IllegalArgumentException.
     */
    public DateTime getDate() {
        return DateTimeFormat.forPattern("yyyy-MM-dd").parseDateTime(date);
    }
}
