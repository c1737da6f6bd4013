/*
 * Holds an index quote and moves it through an Android Parcel. It carries code, name, upDrop and
 * upDropPercent, previous close, date, volume, open, high, low, price and cje. writeToParcel and
 * the Parcel constructor pair up field by field in the same order, and CREATOR lets Android
 * rebuild instances.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

public class USIndex implements Parcelable {
    public String code;
    public String name;
    public double upDropPercent;
    public double upDrop;
    public double preClose;
    public DateTime date;
    public double volume;
    public double open;
    public double high;
    public double low;
    public double price;
    public double cje;

    public USIndex() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings use writeString and the Joda DateTime goes through writeSerializable. volume is
        // a double here, so it is written with writeDouble like the prices.
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeDouble(this.upDropPercent);
        dest.writeDouble(this.upDrop);
        dest.writeDouble(this.preClose);
        dest.writeSerializable(this.date);
        dest.writeDouble(this.volume);
        dest.writeDouble(this.open);
        dest.writeDouble(this.high);
        dest.writeDouble(this.low);
        dest.writeDouble(this.price);
        dest.writeDouble(this.cje);
    }

    /**
     * Must read in the exact order written above. Inserting a field in only one of the two methods
     * shifts every later value onto the wrong read.
     */
    protected USIndex(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.upDropPercent = in.readDouble();
        this.upDrop = in.readDouble();
        this.preClose = in.readDouble();
        this.date = (DateTime) in.readSerializable();
        this.volume = in.readDouble();
        this.open = in.readDouble();
        this.high = in.readDouble();
        this.low = in.readDouble();
        this.price = in.readDouble();
        this.cje = in.readDouble();
    }

    public static final Creator<USIndex> CREATOR = new Creator<USIndex>() {
        @Override
        public USIndex createFromParcel(Parcel source) {
            return new USIndex(source);
        }

        @Override
        public USIndex[] newArray(int size) {
            return new USIndex[size];
        }
    };
}
