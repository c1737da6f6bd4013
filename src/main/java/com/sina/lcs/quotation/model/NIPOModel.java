/*
 * Groups four NPageStockModel results, now, tumble_publish_price, up_rate and up_sum, into one
 * Serializable object. Each is an independent reference that stays null until it is set.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NIPOModel implements Serializable{

    private NPageStockModel now;

    private NPageStockModel tumble_publish_price;

    private NPageStockModel up_rate;

    private NPageStockModel up_sum;

    /**
     * Getters return the stored reference itself. Setters keep the argument as given, with no copy
     * and no null check.
     */
    public NPageStockModel getNow() {
        return this.now;
    }

    public NPageStockModel getTumble_publish_price() {
        return this.tumble_publish_price;
    }

    public NPageStockModel getUp_rate() {
        return this.up_rate;
    }

    public NPageStockModel getUp_sum() {
        return this.up_sum;
    }

    public void setNow(NPageStockModel now) {
        this.now = now;
    }

    public void setTumble_publish_price(NPageStockModel tumble_publish_price) {
        this.tumble_publish_price = tumble_publish_price;
    }

    public void setUp_rate(NPageStockModel up_rate) {
        this.up_rate = up_rate;
    }

    public void setUp_sum(NPageStockModel up_sum) {
        this.up_sum = up_sum;
    }
}
