/*
 * Wraps PlateRankBean rows with StockTotal and PlateType in public fields mapped by Gson. Note
 * that the field PlateEi reads the JSON key PlateRankEi.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PlateRankResult implements Serializable
{

    @SerializedName("Datas")
    public List<PlateRankBean> Datas;

    @SerializedName("PlateRankEi")
    public int PlateEi;

    @SerializedName("StockTotal")
    public int StockTotal;

    @SerializedName("PlateType")
    public int PlateType;
}
