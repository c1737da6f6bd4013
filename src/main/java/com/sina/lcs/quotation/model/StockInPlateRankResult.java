/*
 * Gson target for a plate summary plus its ranked member rows in Datas. All fields are public, and
 * the PlateName key lands in a field named pretName, so Java code must use that name.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class StockInPlateRankResult implements Serializable{

  @SerializedName("PlateName")
  public String pretName;
  @SerializedName("PlateRate")
  public float PlateRate;
  @SerializedName("PlateEi")
  public int PlateEi;
  @SerializedName("StockTotal")
  public int StockTotal;
  @SerializedName("PlateCirculation")
  public String PlateCirculation;
  @SerializedName("PlateTotalValue")
  public String PlateTotalValue;
  @SerializedName("PlateTurnover")
  public String PlateTurnover;
  @SerializedName("PlateVolume")
  public String PlateVolume;
  @SerializedName("Datas")
  public List<StockRankBean> Datas;
}
