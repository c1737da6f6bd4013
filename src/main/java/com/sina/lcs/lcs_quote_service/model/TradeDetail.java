/*
 * Holds one trade tick: time, last price, volume and two further doubles, NP and WP. It is filled
 * from JSON via the UpdTime, LastPrice and TradeVol keys and passed between Android components as
 * a Parcel.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

public class TradeDetail  implements Parcelable {
    @SerializedName("UpdTime")
    public DateTime time;//time:TradeTime
    @SerializedName("LastPrice")
    public double pri;//pri:price
    @SerializedName("TradeVol")
    public long vol;//vol:tradeVolume
    public double NP;
    public double WP;


    public TradeDetail() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Joda DateTime goes through Java serialization and the constructor casts it back. All
        // five values must keep this order in both methods.
        dest.writeSerializable(this.time);
        dest.writeDouble(this.pri);
        dest.writeLong(this.vol);
        dest.writeDouble(this.NP);
        dest.writeDouble(this.WP);
    }

    protected TradeDetail(Parcel in) {
        this.time = (DateTime) in.readSerializable();
        this.pri = in.readDouble();
        this.vol = in.readLong();
        this.NP = in.readDouble();
        this.WP = in.readDouble();
    }

    public static final Creator<TradeDetail> CREATOR = new Creator<TradeDetail>() {
        @Override
        public TradeDetail createFromParcel(Parcel source) {
            return new TradeDetail(source);
        }

        @Override
        public TradeDetail[] newArray(int size) {
            return new TradeDetail[size];
        }
    };
}
