/*
 * Carries one ranked security row that Gson decodes from capitalised keys and that Android
 * components can pass as a Parcelable. writeToParcel and the protected Parcel constructor handle
 * the six fields in the same order: rate, lsPri, updTm, preClPri, stockName, stockId. CREATOR
 * routes parcels back through that constructor.
 */
package com.sina.lcs.quotation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StockRankBean extends BaseBean implements Parcelable,Serializable{

  @SerializedName("Rate")
  private float rate;
  @SerializedName("LsPri")
  private float lsPri;
  @SerializedName("UpdTm")
  private long updTm;
  @SerializedName("PreClPri")
  private float preClPri;
  /**
   * Starts as "--" via the no-arg constructor, so a missing key still yields text. An explicit
   * null in the JSON or the parcel replaces it with null.
   */
  @SerializedName("SecurityName")
  private String stockName = "--";
  @SerializedName("SecurityCode")
  private String stockId = "--";

  public StockRankBean(){
  }

  public float getLsPri() {
    return lsPri;
  }


  public float getPreClPri() {
    return preClPri;
  }


  public float getRate() {
    return rate;
  }


  public String getStockId() {
    return stockId;
  }


  public String getStockName() {
    return stockName;
  }


  public long getUpdTm() {
    return updTm;
  }

  public void setLsPri(float lsPri) {
    this.lsPri = lsPri;
  }

  public void setPreClPri(float preClPri) {
    this.preClPri = preClPri;
  }

  public void setRate(float rate) {
    this.rate = rate;
  }

  public void setStockId(String stockId) {
    this.stockId = stockId;
  }

  public void setStockName(String stockName) {
    this.stockName = stockName;
  }

  public void setUpdTm(long updTm) {
    this.updTm = updTm;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeFloat(this.rate);
    dest.writeFloat(this.lsPri);
    dest.writeLong(this.updTm);
    dest.writeFloat(this.preClPri);
    dest.writeString(this.stockName);
    dest.writeString(this.stockId);
  }

  /**
   * Reads in exactly the order writeToParcel writes. Changing the order on one side only misreads
   * every later value, for example reading a float from bytes that held the long updTm. Anything
   * BaseBean holds is not parcelled.
   */
  protected StockRankBean(Parcel in) {
    this.rate = in.readFloat();
    this.lsPri = in.readFloat();
    this.updTm = in.readLong();
    this.preClPri = in.readFloat();
    this.stockName = in.readString();
    this.stockId = in.readString();
  }

  public static final Creator<StockRankBean> CREATOR = new Creator<StockRankBean>() {
    @Override
    public StockRankBean createFromParcel(Parcel source) {
      return new StockRankBean(source);
    }

    @Override
    public StockRankBean[] newArray(int size) {
      return new StockRankBean[size];
    }
  };
}
