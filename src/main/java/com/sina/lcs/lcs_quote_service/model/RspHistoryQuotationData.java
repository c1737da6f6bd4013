/*
 * Holds one historical quotation bar with getters and setters: trading day, time, open, high, low,
 * close, volume, amount, price and three previous-price values. It can travel through an Android
 * Parcel or through Java serialization. writeToParcel and the Parcel constructor must handle all
 * twelve fields in the same order and with the same long or double type. CREATOR is the entry
 * point Android uses to rebuild instances.
 */
package com.sina.lcs.lcs_quote_service.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RspHistoryQuotationData implements Parcelable,Serializable {

    /**
     * TradingDay, Time and Volume are long and the rest are double; the parcel methods use
     * readLong/writeLong or readDouble/writeDouble to match each one.
     */
    private long     TradingDay;
    private long     Time;
    private double   High;
    private double   Open;
    private double   Low;
    private double   Close;
    private long     Volume;
    private double   Amount;
    private double   Price;
    private double PreClose;
    private double PreSettlement;
    private double PreClosePrice;

    public void setTradingDay(long tradingDay) {
        TradingDay = tradingDay;
    }

    public void setTime(long time) {
        Time = time;
    }

    public void setHigh(double high) {
        High = high;
    }

    public void setOpen(double open) {
        Open = open;
    }

    public void setLow(double low) {
        Low = low;
    }

    public void setClose(double close) {
        Close = close;
    }

    public void setVolume(long volume) {
        Volume = volume;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public void setPreClose(double preClose) {
        PreClose = preClose;
    }

    public void setPreSettlement(double preSettlement) {
        PreSettlement = preSettlement;
    }

    public void setPreClosePrice(double preClosePrice) {
        PreClosePrice = preClosePrice;
    }

    public long getTradingDay() {
        return TradingDay;
    }

    public long getTime() {
        return Time;
    }

    public double getHigh() {
        return High;
    }

    public double getOpen() {
        return Open;
    }

    public double getLow() {
        return Low;
    }

    public double getClose() {
        return Close;
    }

    public long getVolume() {
        return Volume;
    }

    public double getAmount() {
        return Amount;
    }

    public double getPrice() {
        return Price;
    }

    public double getPreClose() {
        return PreClose;
    }

    public double getPreSettlement() {
        return PreSettlement;
    }

    public double getPreClosePrice() {
        return PreClosePrice;
    }

    /**
     * The public no-arg constructor leaves every field at 0 until the setters fill it.
     */
    public RspHistoryQuotationData() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes in declaration order, with High before Open. A new field must be added at the
        // same position here and in the Parcel constructor, or later values are read into the
        // wrong fields.
        dest.writeLong(this.TradingDay);
        dest.writeLong(this.Time);
        dest.writeDouble(this.High);
        dest.writeDouble(this.Open);
        dest.writeDouble(this.Low);
        dest.writeDouble(this.Close);
        dest.writeLong(this.Volume);
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.Price);
        dest.writeDouble(this.PreClose);
        dest.writeDouble(this.PreSettlement);
        dest.writeDouble(this.PreClosePrice);

    }

    /**
     * Reads values back in exactly the order writeToParcel wrote them. Reading a long slot as a
     * double, or the reverse, yields a meaningless number.
     */
    protected RspHistoryQuotationData(Parcel in) {
        this.TradingDay = in.readLong();
        this.Time = in.readLong();
        this.High = in.readDouble();
        this.Open = in.readDouble();
        this.Low = in.readDouble();
        this.Close = in.readDouble();
        this.Volume = in.readLong();
        this.Amount = in.readDouble();
        this.Price = in.readDouble();
        this.PreClose = in.readDouble();
        this.PreSettlement = in.readDouble();
        this.PreClosePrice = in.readDouble();
    }

    /**
     * Android calls createFromParcel to rebuild an instance through the protected constructor, and
     * newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<RspHistoryQuotationData> CREATOR = new Parcelable.Creator<RspHistoryQuotationData>() {
        @Override
        public RspHistoryQuotationData createFromParcel(Parcel source) {
            return new RspHistoryQuotationData(source);
        }

        @Override
        public RspHistoryQuotationData[] newArray(int size) {
            return new RspHistoryQuotationData[size];
        }
    };
}
