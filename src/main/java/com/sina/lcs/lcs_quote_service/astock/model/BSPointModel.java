package com.sina.lcs.lcs_quote_service.astock.model;

import java.io.Serializable;

/**
 * One buy or sell signal of the buy/sell-point service: its kind (1 buy, -1 sell), price and time.
 */
public class BSPointModel implements Serializable {
    public int type;
    public String price;
    /**
     * Seconds since the epoch.
     */
    public long optiontime;

    /**
     * The signal's time in milliseconds since the epoch.
     */
    public long getOptiontime() {
        return optiontime * 1000L;
    }
}
