/*
 * Wraps a Stock with an int tag saying which kind of update it carries, using the TYPE_* values 1
 * to 7.
 */
package com.sina.lcs.lcs_quote_service.event;

import com.sina.lcs.lcs_quote_service.fd.Stock;

public class StockEvent {

    public static final int TYPE_DYNA = 1;
    public static final int TYPE_DYNAPRE = 2;
    public static final int TYPE_DYNAPOST = 3;
    public static final int TYPE_STATIC = 4;
    public static final int TYPE_STATISTICS = 5;
    public static final int TYPE_DETAIL = 6;
    public static final int TYPE_STATUS = 7;

    public Stock stock;

    /**
     * One of the TYPE_* constants
     */
    public int type;

    /**
     * Leaves type at the int default 0, which matches none of the TYPE_* constants.
     */
    public StockEvent(Stock stock) {
        this.stock = stock;
    }

    public StockEvent(Stock stock, int type) {
        this.stock = stock;
        this.type = type;
    }
}
