/*
 * Top of a nested structure that joins atlas (an NHSAtalasStockModel), market and progress into
 * one Serializable object. Data is read downward: market leads to four ranking wrappers and then
 * to their entries, and progress leads to its entry list. Each part may be null on its own.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NKCAtalasStockModel implements Serializable{

    private NHSAtalasStockModel atlas;

    private NKCAtalasMarketStockModel market;

    private NKCAtalasProgressStockModel progress;

    public NHSAtalasStockModel getAtlas() {
        return this.atlas;
    }

    public NKCAtalasMarketStockModel getMarket() {
        return this.market;
    }

    public NKCAtalasProgressStockModel getProgress() {
        return this.progress;
    }

    public void setAtlas(NHSAtalasStockModel atlas) {
        this.atlas = atlas;
    }

    public void setMarket(NKCAtalasMarketStockModel market) {
        this.market = market;
    }

    public void setProgress(NKCAtalasProgressStockModel progress) {
        this.progress = progress;
    }
}
