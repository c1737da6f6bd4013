/*
 * Hong Kong index snapshot that Android can pass between components as a Parcelable. writeToParcel
 * and the Parcel constructor must list the twelve fields in the same order, because a Parcel holds
 * no field names. The Joda DateTime goes through Java serialization, while the other fields use
 * typed string and double slots.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.joda.time.DateTime;

public class HKIndex implements Parcelable {

    public String code;//代码

    public String name; //名称

    public double upDropPercent; //涨跌幅

    public double upDrop;// 涨跌值

    public double preClose;// 昨日收盘点

    public DateTime date;// 时间

    public double volume;// 成交股数

    public double open;// 今日开盘

    public double high; // 最高

    public double low;// 最低

    public double price;// 最新点

    public double cje; // 成交额

    public HKIndex() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeDouble(this.upDropPercent);
        dest.writeDouble(this.upDrop);
        dest.writeDouble(this.preClose);
        // Written as a Serializable object; it is the only field that is neither a string nor a
        // double.
        dest.writeSerializable(this.date);
        dest.writeDouble(this.volume);
        dest.writeDouble(this.open);
        dest.writeDouble(this.high);
        dest.writeDouble(this.low);
        dest.writeDouble(this.price);
        dest.writeDouble(this.cje);
    }

    /**
     * Reads fields back in writeToParcel's order, so a new field must be added at the same
     * position in both methods.
     */
    protected HKIndex(Parcel in) {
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

    /**
     * Android uses this to rebuild instances; it delegates to the Parcel constructor.
     */
    public static final Creator<HKIndex> CREATOR = new Creator<HKIndex>() {
        @Override
        public HKIndex createFromParcel(Parcel source) {
            return new HKIndex(source);
        }

        @Override
        public HKIndex[] newArray(int size) {
            return new HKIndex[size];
        }
    };
}
