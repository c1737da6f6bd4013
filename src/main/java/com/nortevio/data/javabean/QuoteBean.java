/*
 * Quote record for one instrument, filled from JSON and passed between Android components as a
 * Parcelable. Its identity is the code plus the lower-cased market, which both equals and hashCode
 * use, so instances behave as one key in sets and maps. Only market, code and name cross a Parcel,
 * and every other field returns to its default.
 */
package com.nortevio.data.javabean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QuoteBean implements Parcelable {
  public QuoteBean() {
  }

  public QuoteBean(String market, String code) {
    this.market = market;
    this.code = code;
  }

  public QuoteBean(String market, String code, String name) {
    this.market = market;
    this.code = code;
    this.name = name;
  }

  @SerializedName("Time")
  public long time;
  @SerializedName("ExchCode")
  public String market;
  @SerializedName("InstCode")
  public String code;
  @SerializedName("InstName")
  public String name;

  /**
   * NaN is the default until a value is set, so callers can tell an unset figure from zero. Fields
   * without SerializedName map by their own names.
   */
  public double lastPrice = Double.NaN;
  public double preClosePrice = Double.NaN;
  public double highestPrice = Double.NaN;
  public double lowestPrice = Double.NaN;
  public double turnoverRate = Double.NaN;
  public double sa = Double.NaN;
  public double ratio = Double.NaN;
  public double updownSpeed = Double.NaN;
  public long volume;

  @SerializedName("UpDown")
  public double updown = Double.NaN;

  public double updownPrice = Double.NaN;
  public double openUpdown = Double.NaN;
  public double amount = Double.NaN;
  public double peRatio = Double.NaN;
  public double totVal = Double.NaN;
  public double cirVal = Double.NaN;
  public double priceDay5 = Double.NaN;
  public double priceDay10 = Double.NaN;
  public double priceDay20 = Double.NaN;
  public double priceDay60 = Double.NaN;
  public double priceDay120 = Double.NaN;
  public double priceDay250 = Double.NaN;
  public double priceYear = Double.NaN;

  //盘口数据
  public List<Long> buyVolumeList;
  public List<Long> sellVolumeList;

  @SerializedName("Board")
  public int board;

  @SerializedName("Day")
  public int day;

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof QuoteBean)) return false;
    QuoteBean other = (QuoteBean)o;
    // The market field must be non-null here. For example, code 600000 with market SH and with
    // market sh both give 600000.sh, so the two objects are equal.
    String thisKey = this.code + "." + this.market.toLowerCase();
    String otherKey = other.code + "." + other.market.toLowerCase();
    return thisKey.equals(otherKey);
  }

  @Override
  public int hashCode() {
    // Builds the same key as equals, which keeps hashing consistent with equality.
    return (this.code + "." + this.market.toLowerCase()).hashCode();
  }

  /**
   * Returns this so the call can be chained after a constructor.
   */
  public QuoteBean setName(String name) {
    this.name = name;
    return this;
  }

  public static final Creator<QuoteBean> CREATOR = new Creator<QuoteBean>() {
    public QuoteBean createFromParcel(Parcel in) {
      return new QuoteBean(in);
    }

    public QuoteBean[] newArray(int size) {
      return new QuoteBean[size];
    }
  };

  /**
   * Reads in the order writeToParcel writes: market, code, name. Field initializers still run, so
   * prices come back as NaN and volume as 0.
   */
  public QuoteBean(Parcel in) {
    market = in.readString();
    code = in.readString();
    name = in.readString();
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(market);
    dest.writeString(code);
    dest.writeString(name);
  }

  @SerializedName("Form")
  public String updownFrom;
}
