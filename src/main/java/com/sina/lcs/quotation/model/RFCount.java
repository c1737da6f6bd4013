/*
 * Holds three int tallies. @SerializedName binds each one to a differently named JSON key, so the
 * Java names can change freely but the key strings, RizeCount included, must stay exactly as
 * written.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RFCount implements Serializable {
    /**
     * 平
     */
    @SerializedName("FlatCount")
    private int flat;

    /**
     * 涨
     */
    @SerializedName("RizeCount")
    private int rise;

    /**
     * 跌
     */
    @SerializedName("FallCount")
    private int fall;

    public int getFall() {
        return fall;
    }

    public int getFlat() {
        return flat;
    }

    public int getRise() {
        return rise;
    }

    public void setFall(int fall) {
        this.fall = fall;
    }

    public void setFlat(int flat) {
        this.flat = flat;
    }

    public void setRise(int rise) {
        this.rise = rise;
    }
}
