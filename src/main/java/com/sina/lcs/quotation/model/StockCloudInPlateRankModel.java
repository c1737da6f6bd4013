/*
 * Gson decodes one ranked security row by mapping capitalised JSON keys onto lower-case fields.
 * The row is exposed through the four getters overridden from BaseStockCloudPlateRankModel, so
 * code written against the base type can handle it the same way as StockCloudPlateRankModel rows.
 */
package com.sina.lcs.quotation.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockCloudInPlateRankModel extends BaseStockCloudPlateRankModel implements Serializable {

  @SerializedName("SecurityName")
  private String securityName;
  @SerializedName("SecurityCode")
  private String securityCode;
  @SerializedName("Tuov")
  private double tuov;
  @SerializedName("Rate")
  private double rate;
  @SerializedName("Proportion")
  private double proportion;



  @Override
  public double getProportion() {
    return this.proportion;
  }

  /**
   * The label is the security name. securityCode is kept separately and is not part of the base
   * type's getters.
   */
  @Override
  public String getLabel() {
    return this.securityName;
  }

  @Override
  public double getRate() {
    return this.rate;
  }

  @Override
  public double getTuov() {
    return this.tuov;
  }

  public String getSecurityName() {
    return securityName;
  }

  public void setSecurityName(String securityName) {
    this.securityName = securityName;
  }

  public String getSecurityCode() {
    return securityCode;
  }

  public void setSecurityCode(String securityCode) {
    this.securityCode = securityCode;
  }


  public void setTuov(double tuov) {
    this.tuov = tuov;
  }

  public void setRate(double rate) {
    this.rate = rate;
  }

  public void setProportion(double proportion) {
    this.proportion = proportion;
  }
}
