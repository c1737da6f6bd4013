/*
 * Gson decodes one plate row from capitalised keys. The row is adapted to
 * BaseStockCloudPlateRankModel, with getLabel, getRate and getTuov reading the plate-prefixed
 * fields, so the same consumer can handle this class and StockCloudInPlateRankModel.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockCloudPlateRankModel extends BaseStockCloudPlateRankModel implements Serializable {

  @SerializedName("PlateName")
  private String plateName;
  @SerializedName("PlateCode")
  private String plateCode;
  @SerializedName("PlateTuov")
  private double plateTuov;
  @SerializedName("PlateRate")
  private double plateRate;
  /**
   * Declared long here but int in StockInPlateRankResult, so values beyond Integer.MAX_VALUE fit
   * only in this class.
   */
  @SerializedName("PlateEi")
  private long plateEi;
  @SerializedName("Proportion")
  private double proportion;

  @Override
  public double getProportion() {
    return proportion;
  }

  @Override
  public String getLabel() {
    return this.plateName;
  }

  @Override
  public double getRate() {
    return this.plateRate;
  }

  @Override
  public double getTuov() {
    return this.plateTuov;
  }

  /**
   * There is no getPlateName; the stored name is read only through getLabel.
   */
  public void setPlateName(String plateName) {
    this.plateName = plateName;
  }

  public String getPlateCode() {
    return plateCode;
  }

  public void setPlateCode(String plateCode) {
    this.plateCode = plateCode;
  }


  public void setPlateTuov(double plateTuov) {
    this.plateTuov = plateTuov;
  }

  public void setPlateRate(double plateRate) {
    this.plateRate = plateRate;
  }

  public long getPlateEi() {
    return plateEi;
  }

  public void setPlateEi(long plateEi) {
    this.plateEi = plateEi;
  }

  public void setProportion(double proportion) {
    this.proportion = proportion;
  }
}
