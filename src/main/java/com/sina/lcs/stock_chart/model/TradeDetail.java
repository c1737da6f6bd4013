package com.sina.lcs.stock_chart.model;

import org.joda.time.LocalTime;

/**
 * One trade of the tick list: its id, time of day ("HH:mm:ss"), price, volume in shares and side.
 */
public class TradeDetail {

    public enum Type {
        BUY("B"),
        SELL("S"),
        NEUTRAL("");

        private final String value;

        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public long id;
    public String time;
    public double price;
    public long volume;
    public Type type;

    public String getTime() {
        return time;
    }

    /** The time of day of the trade, for ordering the list. */
    public LocalTime getDateTime() {
        return LocalTime.parse(time);
    }
}
