/*
 * Holds one candlestick bar as a Parcelable view model: open, high, low, close, volume, amount,
 * tick count, and previous close and settlement. Static convert methods build bars from either a
 * history-quotation response record or a protobuf Kline message, one at a time or as lists kept in
 * source order. Bars are then read through getters and passed between Android components in a
 * Parcel. The Parcel write and read steps must match field for field.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.model.RspHistoryQuotationData;
import com.sina.lcs.lcs_quote_service.proto.quote.KlineProto;

import java.util.ArrayList;
import java.util.List;

public class VMKline implements Parcelable {

    private long TradingDay;
    private long Time;
    private double High;
    private double Open;
    private double Low;
    private double Close;
    private long Volume;
    private double Amount;
    private long TickCount;
    private double preClose;
    private double preSettlement;

    public VMKline() {
    }

    /**
     * Copies every field except TickCount, which this source type isn't read for, so bars built
     * here keep TickCount at its default of 0.
     */
    public static VMKline convert(RspHistoryQuotationData data) {
        VMKline m = new VMKline();
        m.Amount = data.getAmount();
        m.Close = data.getClose();
        m.High = data.getHigh();
        m.Low = data.getLow();
        m.Open = data.getOpen();
        m.Time = data.getTime();
        m.TradingDay = data.getTradingDay();
        m.Volume = data.getVolume();
        m.preClose = data.getPreClose();
        m.preSettlement = data.getPreSettlement();
        return m;
    }

    /**
     * Unlike the response-record overload, this one also copies TickCount, so all eleven fields
     * are filled from the message.
     */
    public static VMKline convert(KlineProto.Kline data) {
        VMKline m = new VMKline();
        m.Amount = data.getAmount();
        m.Close = data.getClose();
        m.High = data.getHigh();
        m.Low = data.getLow();
        m.Open = data.getOpen();
        m.TickCount = data.getTickCount();
        m.Time = data.getTime();
        m.TradingDay = data.getTradingDay();
        m.Volume = data.getVolume();
        m.preClose = data.getPreClose();
        m.preSettlement = data.getPreSettlement();
        return m;
    }

    /**
     * Converts each protobuf bar in order into a new list of equal size; an empty input gives an
     * empty list, while a null list throws NullPointerException when the loop starts.
     */
    public static List<VMKline> convert(List<KlineProto.Kline> data) {
        List<VMKline> vmKlineList = new ArrayList<>();
        for (KlineProto.Kline m : data) {
            vmKlineList.add(convert(m));
        }
        return vmKlineList;
    }

    /**
     * Needs its own name because a second convert(List<...>) overload would erase to the same List
     * signature as the protobuf version and clash at compile time. Empty and null input behave as
     * in that method.
     */
    public static List<VMKline> convertRspKLine(List<RspHistoryQuotationData> data) {
        List<VMKline> vmKlineList = new ArrayList<>();
        for (RspHistoryQuotationData m : data) {
            vmKlineList.add(convert(m));
        }
        return vmKlineList;
    }

    public double getAmount() {
        return Amount;
    }

    public double getClose() {
        return Close;
    }

    public double getHigh() {
        return High;
    }

    public double getLow() {
        return Low;
    }

    public double getOpen() {
        return Open;
    }

    public double getPreClose() {
        return preClose;
    }

    public double getPreSettlement() {
        return preSettlement;
    }

    public long getTickCount() {
        return TickCount;
    }

    public long getTime() {
        return Time;
    }

    public long getTradingDay() {
        return TradingDay;
    }

    public long getVolume() {
        return Volume;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public void setClose(double close) {
        Close = close;
    }

    public void setHigh(double high) {
        High = high;
    }

    public void setLow(double low) {
        Low = low;
    }

    public void setOpen(double open) {
        Open = open;
    }

    public void setPreClose(double preClose) {
        this.preClose = preClose;
    }

    public void setPreSettlement(double preSettlement) {
        this.preSettlement = preSettlement;
    }

    public void setTickCount(long tickCount) {
        TickCount = tickCount;
    }

    public void setTime(long time) {
        Time = time;
    }

    public void setTradingDay(long tradingDay) {
        TradingDay = tradingDay;
    }

    public void setVolume(long volume) {
        Volume = volume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire layout: the Parcel constructor reads the same eleven
        // values with the same types in the same order. Adding or moving a field therefore needs
        // the identical change in both places, or later fields are read from the wrong offsets.
        dest.writeLong(this.TradingDay);
        dest.writeLong(this.Time);
        dest.writeDouble(this.High);
        dest.writeDouble(this.Open);
        dest.writeDouble(this.Low);
        dest.writeDouble(this.Close);
        dest.writeLong(this.Volume);
        dest.writeDouble(this.Amount);
        dest.writeLong(this.TickCount);
        dest.writeDouble(this.preClose);
        dest.writeDouble(this.preSettlement);
    }

    /**
     * Reading a long where a double was written, or the reverse, doesn't fail; it yields garbage
     * values. Keep each read type paired with its write.
     */
    protected VMKline(Parcel in) {
        this.TradingDay = in.readLong();
        this.Time = in.readLong();
        this.High = in.readDouble();
        this.Open = in.readDouble();
        this.Low = in.readDouble();
        this.Close = in.readDouble();
        this.Volume = in.readLong();
        this.Amount = in.readDouble();
        this.TickCount = in.readLong();
        this.preClose = in.readDouble();
        this.preSettlement = in.readDouble();
    }

    /**
     * Android uses this to rebuild bars from a Parcel; newArray only allocates an array of null
     * slots for the framework to fill.
     */
    public static final Creator<VMKline> CREATOR = new Creator<VMKline>() {
        @Override
        public VMKline createFromParcel(Parcel source) {
            return new VMKline(source);
        }

        @Override
        public VMKline[] newArray(int size) {
            return new VMKline[size];
        }
    };

    @Override
    public String toString() {
        return "VMKline{" +
                "TradingDay=" + TradingDay +
                ", Time=" + Time +
                ", High=" + High +
                ", Open=" + Open +
                ", Low=" + Low +
                ", Close=" + Close +
                ", Volume=" + Volume +
                ", Amount=" + Amount +
                ", TickCount=" + TickCount +
                ", preClose=" + preClose +
                ", preSettlement=" + preSettlement +
                '}';
    }
}
