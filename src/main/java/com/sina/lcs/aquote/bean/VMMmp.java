/*
 * Holds a snapshot of buy-side and sell-side price and volume levels for one trading day and time.
 * It is built from a protobuf Mmp message and sent between Android components as a Parcelable.
 * Prices and volumes are kept as separate lists per side, and the Parcel write and read steps must
 * stay in matching order.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.proto.quote.DynaProto;

import java.util.List;

public class VMMmp implements Parcelable {

    private long tradingDay;

    private long time;

    private List<Double> buyPrice;

    private List<Long> buyVolume;

    private List<Double> sellPrice;

    private List<Long> sellVolume;


    public VMMmp() {
    }

    /**
     * Takes the four level lists as the message getters return them, plus the message's time and
     * trading day; nothing is validated, so list lengths are whatever the message holds.
     */
    public static VMMmp convert(DynaProto.Mmp mmp){
        VMMmp mmp1 = new VMMmp();
        mmp1.buyPrice = mmp.getBuyPriceList();
        mmp1.sellPrice = mmp.getSellPriceList();
        mmp1.buyVolume = mmp.getBuyVolumeList();
        mmp1.sellVolume = mmp.getSellVolumeList();
        mmp1.time = mmp.getTime();
        mmp1.tradingDay = mmp.getTradingDay();
        return mmp1;
    }

    public List<Double> getBuyPrice() {
        return buyPrice;
    }

    public List<Long> getBuyVolume() {
        return buyVolume;
    }

    public List<Double> getSellPrice() {
        return sellPrice;
    }

    public List<Long> getSellVolume() {
        return sellVolume;
    }

    public long getTime() {
        return time;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public void setBuyPrice(List<Double> buyPrice) {
        this.buyPrice = buyPrice;
    }

    public void setBuyVolume(List<Long> buyVolume) {
        this.buyVolume = buyVolume;
    }

    public void setSellPrice(List<Double> sellPrice) {
        this.sellPrice = sellPrice;
    }

    public void setSellVolume(List<Long> sellVolume) {
        this.sellVolume = sellVolume;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.tradingDay);
        dest.writeLong(this.time);
        // writeList tags each element with its type, so boxed Double and Long values come back as
        // the same boxed types on read. A null list is also written and read back as null.
        dest.writeList(this.buyPrice);
        dest.writeList(this.buyVolume);
        dest.writeList(this.sellPrice);
        dest.writeList(this.sellVolume);
    }

    /**
     * Must read exactly the two longs and four lists that writeToParcel wrote, in the same order.
     */
    protected VMMmp(Parcel in) {
        this.tradingDay = in.readLong();
        this.time = in.readLong();
        // Each list comes back as a new ArrayList whatever list type was written. The class loader
        // argument serves the element types, here boxed numbers.
        this.buyPrice = in.readArrayList(Double.class.getClassLoader());
        this.buyVolume = in.readArrayList(Long.class.getClassLoader());
        this.sellPrice = in.readArrayList(Double.class.getClassLoader());
        this.sellVolume = in.readArrayList(Long.class.getClassLoader());
    }

    public static final Creator<VMMmp> CREATOR = new Creator<VMMmp>() {
        @Override
        public VMMmp createFromParcel(Parcel source) {
            return new VMMmp(source);
        }

        @Override
        public VMMmp[] newArray(int size) {
            return new VMMmp[size];
        }
    };
}
