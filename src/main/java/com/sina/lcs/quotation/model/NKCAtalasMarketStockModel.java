/*
 * Holds a titled set of four rankings, fall, rise, swing and turnover_rate, which all reuse the
 * same NKCAtalasMarketRiseStockModel wrapper. Each one therefore reaches its entries through
 * getData() on that wrapper. The object is reached from NKCAtalasStockModel.getMarket(), and any
 * of the four may be null if it was never set.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NKCAtalasMarketStockModel implements Serializable{

    private NKCAtalasMarketRiseStockModel fall;

    private NKCAtalasMarketRiseStockModel rise;

    private NKCAtalasMarketRiseStockModel swing;

    /**
     * The only plain String in the class, and a single value shared by all four rankings.
     */
    private String title;

    private NKCAtalasMarketRiseStockModel turnover_rate;

    public NKCAtalasMarketRiseStockModel getFall() {
        return this.fall;
    }

    public NKCAtalasMarketRiseStockModel getRise() {
        return this.rise;
    }

    public NKCAtalasMarketRiseStockModel getSwing() {
        return this.swing;
    }

    public String getTitle() {
        return this.title;
    }

    public NKCAtalasMarketRiseStockModel getTurnover_rate() {
        return this.turnover_rate;
    }

    public void setFall(NKCAtalasMarketRiseStockModel fall) {
        this.fall = fall;
    }

    public void setRise(NKCAtalasMarketRiseStockModel rise) {
        this.rise = rise;
    }

    public void setSwing(NKCAtalasMarketRiseStockModel swing) {
        this.swing = swing;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTurnover_rate(NKCAtalasMarketRiseStockModel turnover_rate) {
        this.turnover_rate = turnover_rate;
    }
}
