/*
 * Fund flow record for a security or a plate, filled from JSON by Gson. Ei and Rate accept their
 * own key or the Plate-prefixed one, so one class reads both payload shapes. Numeric fields are
 * boxed so that an absent key stays null; most numeric setters take a primitive double, so once
 * one of them is called that value can no longer be null.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Finance implements Serializable{
    /**
     * With alternate keys Gson reads whichever of Ei or PlateEi appears; if both appear, the one
     * later in the JSON wins.
     */
    @SerializedName(value = "Ei",alternate = "PlateEi") private Integer Ei; //所属市场
    /**
     * No SerializedName here, so Gson matches the key SecurityCode by exact field name, letter
     * case included.
     */
    private String SecurityCode;
    private String SecurityName;
    private String plateName;
    @SerializedName(value = "Rate",alternate = "PlateRate")   private Double Rate;

    @SerializedName("LsPri") private Double lsPri;
    @SerializedName("MainIn") private Double mainIn;     //流入资金（CS3）
    @SerializedName("MainOut") private Double mainOut;    // 主力流出资金（CY2）
    @SerializedName("NetMainIn") private Double netMainIn;   // 主力净流入额
    @SerializedName("NetMaxOrd") private Double netMaxOrd;   // 主力净笔数

    /**
     * Same as the no-argument constructor: every field starts null.
     */
    public static Finance init() {
        return new Finance();
    }

    /**
     * Getters return boxed values, so unboxing one into a double throws NullPointerException when
     * the key was absent.
     */
    public Double getLsPri() {
        return lsPri;
    }

    public Double getMainIn() {
        return mainIn;
    }

    public Double getMainOut() {
        return mainOut;
    }

    public Double getNetMainIn() {
        return netMainIn;
    }

    public Double getNetMaxOrd() {
        return netMaxOrd;
    }

    public String getPlateName() {
        return plateName;
    }

    public Double getRate() {
        return Rate;
    }

    public String getSecurityCode() {
        return SecurityCode;
    }

    public String getSecurityName() {
        return SecurityName;
    }

    /**
     * Takes a boxed Double and so can set the value back to null, unlike the other numeric
     * setters.
     */
    public void setLsPri(Double lsPri) {
        this.lsPri = lsPri;
    }

    public void setMainIn(double mainIn) {
        this.mainIn = mainIn;
    }

    public void setMainOut(double mainOut) {
        this.mainOut = mainOut;
    }

    public void setNetMainIn(double NetMainIn) {
        this.netMainIn = NetMainIn;
    }

    public void setNetMaxOrd(double netMaxOrd) {
        this.netMaxOrd = netMaxOrd;
    }

    public void setPlateName(String plateName) {
        this.plateName = plateName;
    }

    /**
     * Boxes the primitive, so Rate cannot be cleared back to null through this setter.
     */
    public void setRate(double Rate) {
        this.Rate = Rate;
    }

    public void setSecurityCode(String SecurityCode) {
        this.SecurityCode = SecurityCode;
    }

    public void setSecurityName(String SecurityName) {
        this.SecurityName = SecurityName;
    }
}
