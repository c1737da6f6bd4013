/*
 * Bundles four NPageStockModel results, kdj_bdl, kdj_jc, macd_bdl and macd_jc, with one
 * update_time string in a Serializable holder that has plain accessors.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NShapeStock implements Serializable{

    private NPageStockModel kdj_bdl;
    private NPageStockModel kdj_jc;
    private NPageStockModel macd_bdl;
    private NPageStockModel macd_jc;
    /**
     * One timestamp covers all four results, and no per-result time is kept, so the four cannot
     * record different update moments. It is stored as text without parsing.
     */
    private String update_time;

    public NPageStockModel getKdj_bdl() {
        return this.kdj_bdl;
    }

    public NPageStockModel getKdj_jc() {
        return this.kdj_jc;
    }

    public NPageStockModel getMacd_bdl() {
        return this.macd_bdl;
    }

    public NPageStockModel getMacd_jc() {
        return this.macd_jc;
    }

    public String getUpdate_time() {
        return this.update_time;
    }

    public void setKdj_bdl(NPageStockModel kdj_bdl) {
        this.kdj_bdl = kdj_bdl;
    }

    public void setKdj_jc(NPageStockModel kdj_jc) {
        this.kdj_jc = kdj_jc;
    }

    public void setMacd_bdl(NPageStockModel macd_bdl) {
        this.macd_bdl = macd_bdl;
    }

    public void setMacd_jc(NPageStockModel macd_jc) {
        this.macd_jc = macd_jc;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }
}
