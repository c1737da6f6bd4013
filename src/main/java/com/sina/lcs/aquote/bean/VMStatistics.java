/*
 * Carries one trading day's reference statistics for an instrument: previous-day values, open and
 * close, price limits, settlement, split and dividend data, and the dominant contract. Unlike the
 * other beans it declares only a Parcel constructor, so instances come from unparcelling or a
 * subclass, and setters then adjust fields. writeToParcel and that constructor share a fixed
 * layout: two longs, nine doubles, a string, two doubles, an int, a string, a double and a string.
 * Both must change together.
 */
package com.sina.lcs.aquote.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class VMStatistics implements Parcelable {

    private long tradingDay;
    private long preTradingDay; //昨交易日
    private double preSettlementPrice; //昨收结算价
    private double preClosePrice; //昨收
    private double preOpenInterest; //昨持仓量
    private double preDelta; //昨虚实度
    private double openPrice; //开盘价
    private double closePrice; //收盘价
    private double upperLimitPrice; //涨停板
    private double lowerLimitPrice; //跌停板
    private double settlementPrice; //结算价
    /**
     * The dates here are strings while the trading days are longs. writeString and readString
     * carry null through, so an unset date survives a round trip as null.
     */
    private String splitDate; //拆分日期
    private double splitFrom; //被拆分数量
    private double splitTo; //拆分后数量
    private int splitDirection; //拆板方向
    private String exDividendsDate; //分红除权日
    private double exDividendsValue; //分红除权参数
    private String dominantInst; //主力合约

    /**
     * Reads fields in exactly the order writeToParcel writes them. Swapping two adjacent double
     * reads would not fail; it would silently exchange those two values, because both sides have
     * the same type.
     */
    protected VMStatistics(Parcel in) {
        tradingDay = in.readLong();
        preTradingDay = in.readLong();
        preSettlementPrice = in.readDouble();
        preClosePrice = in.readDouble();
        preOpenInterest = in.readDouble();
        preDelta = in.readDouble();
        openPrice = in.readDouble();
        closePrice = in.readDouble();
        upperLimitPrice = in.readDouble();
        lowerLimitPrice = in.readDouble();
        settlementPrice = in.readDouble();
        splitDate = in.readString();
        splitFrom = in.readDouble();
        splitTo = in.readDouble();
        splitDirection = in.readInt();
        exDividendsDate = in.readString();
        exDividendsValue = in.readDouble();
        dominantInst = in.readString();
    }

    /**
     * Lets Android rebuild instances and arrays from a Parcel; newArray only allocates empty
     * slots.
     */
    public static final Creator<VMStatistics> CREATOR = new Creator<VMStatistics>() {
        @Override
        public VMStatistics createFromParcel(Parcel in) {
            return new VMStatistics(in);
        }

        @Override
        public VMStatistics[] newArray(int size) {
            return new VMStatistics[size];
        }
    };

    public double getClosePrice() {
        return closePrice;
    }

    public String getDominantInst() {
        return dominantInst;
    }

    public String getExDividendsDate() {
        return exDividendsDate;
    }

    public double getExDividendsValue() {
        return exDividendsValue;
    }

    public double getLowerLimitPrice() {
        return lowerLimitPrice;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public double getPreClosePrice() {
        return preClosePrice;
    }

    public double getPreDelta() {
        return preDelta;
    }

    public double getPreOpenInterest() {
        return preOpenInterest;
    }

    public double getPreSettlementPrice() {
        return preSettlementPrice;
    }

    public long getPreTradingDay() {
        return preTradingDay;
    }

    public double getSettlementPrice() {
        return settlementPrice;
    }

    public String getSplitDate() {
        return splitDate;
    }

    public int getSplitDirection() {
        return splitDirection;
    }

    public double getSplitFrom() {
        return splitFrom;
    }

    public double getSplitTo() {
        return splitTo;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public double getUpperLimitPrice() {
        return upperLimitPrice;
    }

    /**
     * Setters only assign; nothing checks consistency, so a lowerLimitPrice above upperLimitPrice,
     * or a zero splitFrom, is accepted as given.
     */
    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public void setDominantInst(String dominantInst) {
        this.dominantInst = dominantInst;
    }

    public void setExDividendsDate(String exDividendsDate) {
        this.exDividendsDate = exDividendsDate;
    }

    public void setExDividendsValue(double exDividendsValue) {
        this.exDividendsValue = exDividendsValue;
    }

    public void setLowerLimitPrice(double lowerLimitPrice) {
        this.lowerLimitPrice = lowerLimitPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public void setPreClosePrice(double preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public void setPreDelta(double preDelta) {
        this.preDelta = preDelta;
    }

    public void setPreOpenInterest(double preOpenInterest) {
        this.preOpenInterest = preOpenInterest;
    }

    public void setPreSettlementPrice(double preSettlementPrice) {
        this.preSettlementPrice = preSettlementPrice;
    }

    public void setPreTradingDay(long preTradingDay) {
        this.preTradingDay = preTradingDay;
    }

    public void setSettlementPrice(double settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public void setSplitDate(String splitDate) {
        this.splitDate = splitDate;
    }

    public void setSplitDirection(int splitDirection) {
        this.splitDirection = splitDirection;
    }

    public void setSplitFrom(double splitFrom) {
        this.splitFrom = splitFrom;
    }

    public void setSplitTo(double splitTo) {
        this.splitTo = splitTo;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setUpperLimitPrice(double upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Primitive fields have no null state, so a price that was never set is written and read
        // back as 0.0, indistinguishable from a real zero.
        dest.writeLong(tradingDay);
        dest.writeLong(preTradingDay);
        dest.writeDouble(preSettlementPrice);
        dest.writeDouble(preClosePrice);
        dest.writeDouble(preOpenInterest);
        dest.writeDouble(preDelta);
        dest.writeDouble(openPrice);
        dest.writeDouble(closePrice);
        dest.writeDouble(upperLimitPrice);
        dest.writeDouble(lowerLimitPrice);
        dest.writeDouble(settlementPrice);
        dest.writeString(splitDate);
        dest.writeDouble(splitFrom);
        dest.writeDouble(splitTo);
        dest.writeInt(splitDirection);
        dest.writeString(exDividendsDate);
        dest.writeDouble(exDividendsValue);
        dest.writeString(dominantInst);
    }
}
