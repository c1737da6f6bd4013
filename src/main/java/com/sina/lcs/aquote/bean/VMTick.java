/*
 * Represents one trade tick as a Parcelable bean: time, price, volume, order direction and trade
 * type. The static convert turns a protobuf tick list into beans in reverse order and maps each
 * numeric property through TypeOrderDirection.get. The Parcel write and read steps share one field
 * order, with the direction nested as its own Parcelable.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.TickProto;

import java.util.ArrayList;
import java.util.List;

public class VMTick implements Parcelable {

    private long tradingDay;//交易日期
    private long id;//ID
    private long time;//时间
    private double price;//价格
    private long volume;//单量

    private TypeOrderDirection property;//性质(成交方向/内外盘属性)
    private String tradeType;//买卖


    public VMTick() {
    }

    public static List<VMTick> convert(List<TickProto.Tick> data) {
        // Null and empty input both yield a new empty list, so callers always get a list back.
        if (data == null || data.isEmpty()) {
            return new ArrayList<>();
        }

        List<VMTick> vmTicks = new ArrayList<>();
        // Walks from the last index down to 0, so the output is reversed: input ticks [a, b, c]
        // come out as [c, b, a].
        for (int i = data.size()-1; i>=0; i--) {
            TickProto.Tick tick = data.get(i);
            VMTick m = new VMTick();
            m.id = tick.getID();
            m.price = tick.getPrice();
            // The property is cast to int before lookup; any code other than 0 or 1, for example
            // 5, becomes Order_Neutral.
            m.property = TypeOrderDirection.get((int) tick.getProperty());
            m.time = tick.getTime();
            m.tradeType = tick.getTradeType();
            m.tradingDay = tick.getTradingDay();
            m.volume = tick.getVolume();
            vmTicks.add(m);
        }
        return vmTicks;
    }

    public long getId() {
        return id;
    }

    public double getPrice() {
        return price;
    }

    public TypeOrderDirection getProperty() {
        return property;
    }

    public long getTime() {
        return time;
    }

    public String getTradeType() {
        return tradeType;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public long getVolume() {
        return volume;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setProperty(TypeOrderDirection property) {
        this.property = property;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tradingDay);
        dest.writeLong(this.id);
        dest.writeLong(this.time);
        dest.writeDouble(this.price);
        dest.writeLong(this.volume);
        // Nests the direction through its own writeToParcel, which writes its integer code.
        // readParcelable below rebuilds it through TypeOrderDirection.CREATOR, and a null property
        // is written and read back as null.
        dest.writeParcelable(this.property, flags);
        dest.writeString(this.tradeType);
    }

    protected VMTick(Parcel in) {
        this.tradingDay = in.readLong();
        this.id = in.readLong();
        this.time = in.readLong();
        this.price = in.readDouble();
        this.volume = in.readLong();
        // Passes the enum's class loader so the Parcel can resolve TypeOrderDirection's CREATOR by
        // class name.
        this.property = in.readParcelable(TypeOrderDirection.class.getClassLoader());
        this.tradeType = in.readString();
    }

    public static final Creator<VMTick> CREATOR = new Creator<VMTick>() {
        @Override
        public VMTick createFromParcel(Parcel source) {
            return new VMTick(source);
        }

        @Override
        public VMTick[] newArray(int size) {
            return new VMTick[size];
        }
    };
}
