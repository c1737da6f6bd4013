/*
 * Maps one trade record read by Gson, taking the JSON keys symbol, kind and prev_price into the
 * renamed fields and turning kind U or D into BUY or SELL.
 */
package com.sina.lcs.stock_chart.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class Bill implements Serializable {
    @SerializedName("symbol")
    public String marketCode;
    public double price;
    public long volume;
    public String name;
    @SerializedName("kind")
    public Type type;
    public String ticktime;

    @SerializedName("prev_price")
    public double prevPrice;

    /**
     * Parses ticktime as HH:mm:ss, so the date part of the result does not come from the record.
     */
    public LocalDateTime getDateTime() {
        return DateTimeFormat.forPattern("HH:mm:ss").parseLocalDateTime(ticktime);
    }

    /**
     * Drops the seconds: a ticktime of 09:31:45 gives 09:31.
     */
    public String getTime() {
        return DateTimeFormat.forPattern("HH:mm:ss").parseDateTime(ticktime).toString("HH:mm");
    }

    public enum Type {
        @SerializedName("U")
        BUY,
        @SerializedName("D")
        SELL
    }
}
