/*
 * Mutable quote snapshot for one instrument, carrying exchange and instrument ids, trading-session
 * data and reference prices, plus static helpers that build a lookup key and test prices. Objects
 * travel either by Java serialization or as an Android Parcel, where writeToParcel and the Parcel
 * constructor must handle fields in one shared order. Last and previous prices are not stored
 * here: their getters ask the GlobalCommonStockCache singleton, passing this object, so the values
 * depend on what that cache holds at call time.
 */
package com.sina.lcs.aquote.home.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.sina.lcs.lcs_quote_service.fd.Stock;
import com.sina.lcs.quotation.GlobalCommonStockCache;
import com.sina.lcs.quotation.model.StockStatus;
import com.sina.lcs.viewmodels.VMDyna;

import java.io.Serializable;
import java.util.List;

public class MCommonStockInfo implements Parcelable, Serializable {

    /**
     * Builds an exchange^code key whose case depends on how Stock classifies the exchange. It is
     * upper-cased when Stock.isUsExchange or isHkExchange accepts it, left as given when
     * Stock.isTD does, and lower-cased otherwise. Either argument null gives null, so check before
     * using the key in a map. For example, ids "AB" and "Cd" that match none of the checks give
     * "ab^cd".
     */
    public static String CombineKey(String exchangeID, String secCode){
        if(exchangeID == null || secCode == null){
            return null;
        } else {
            if(Stock.isUsExchange(exchangeID) || Stock.isHkExchange(exchangeID)){
                return exchangeID.toUpperCase() + "^" + secCode.toUpperCase();
            } else if(Stock.isTD(exchangeID)){
                // No case change on this branch, so for these exchanges keys that differ only in
                // letter case stay distinct.
                return exchangeID + "^" + secCode;
            } else {
                return exchangeID.toLowerCase() + "^" + secCode.toLowerCase();
            }
        }
    }

    /**
     * A price is valid when its magnitude is at least 0.0001 and below Double.MAX_VALUE. Zero,
     * 0.00005, both infinities and NaN fail, since every comparison with NaN is false. Negative
     * prices such as -2.5 pass because the absolute value is taken.
     */
    public static boolean IsValidPrice(double price) {
        return Math.abs(price) >= 0.0001 && Math.abs(price) < Double.MAX_VALUE;
    }

    /**
     * Checks each price with the single-value overload and returns false at the first invalid one,
     * skipping the rest.
     */
    public static boolean IsValidPrice(double... prices) {
        for (double price : prices) {
            if (!IsValidPrice(price)) {
                return false;
            }
        }
        // Also reached when no prices are passed, so an empty argument list returns true.
        return true;
    }

    public String getReqParamMarket() {
        return reqParamMarket;
    }

    public void setReqParamMarket(String reqParamMarket) {
        this.reqParamMarket = reqParamMarket;
    }

    public String getReqParamInstrument() {
        return reqParamInstrument;
    }

    public void setReqParamInstrument(String reqParamInstrument) {
        this.reqParamInstrument = reqParamInstrument;
    }

    public StockStatus getStatus() {
        return status;
    }

    public void setStatus(StockStatus status) {
        this.status = status;
    }

    public long getTimezone() {
        return timezone;
    }

    public void setTimezone(long timezone) {
        this.timezone = timezone;
    }

    public String getExchangeID() {
        return exchangeID;
    }

    public void setExchangeID(String exchangeID) {
        this.exchangeID = exchangeID;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getInstrumentID() {
        return instrumentID;
    }

    public void setInstrumentID(String instrumentID) {
        this.instrumentID = instrumentID;
    }

    public String getInstrumentName() {
        return instrumentName;
    }

    public void setInstrumentName(String instrumentName) {
        this.instrumentName = instrumentName;
    }

    public double getMinPriceChange() {
        return minPriceChange;
    }

    public void setMinPriceChange(double minPriceChange) {
        this.minPriceChange = minPriceChange;
    }

    public int getTradingUnit() {
        return tradingUnit;
    }

    public void setTradingUnit(int tradingUnit) {
        this.tradingUnit = tradingUnit;
    }

    public int getPriceDecimalBitNum() {
        return priceDecimalBitNum;
    }

    public void setPriceDecimalBitNum(int priceDecimalBitNum) {
        this.priceDecimalBitNum = priceDecimalBitNum;
    }

    public VMDyna getDyna() {
        return dyna;
    }

    public void setDyna(VMDyna dyna) {
        this.dyna = dyna;
    }

    public List<Long> getDuration() {
        return duration;
    }

    public void setDuration(List<Long> duration) {
        this.duration = duration;
    }

    public long getTradingDay() {
        return tradingDay;
    }

    public void setTradingDay(long tradingDay) {
        this.tradingDay = tradingDay;
    }

    public long getPreTradingDay() {
        return preTradingDay;
    }

    public void setPreTradingDay(long preTradingDay) {
        this.preTradingDay = preTradingDay;
    }

    public double getPreSettlementPrice() {
        return preSettlementPrice;
    }

    public void setPreSettlementPrice(double preSettlementPrice) {
        this.preSettlementPrice = preSettlementPrice;
    }

    public double getPreClosePrice() {
        return preClosePrice;
    }

    public void setPreClosePrice(double preClosePrice) {
        this.preClosePrice = preClosePrice;
    }

    public double getPreOpenInterest() {
        return preOpenInterest;
    }

    public void setPreOpenInterest(double preOpenInterest) {
        this.preOpenInterest = preOpenInterest;
    }

    public double getOpenPrice() {
        return openPrice;
    }

    public void setOpenPrice(double openPrice) {
        this.openPrice = openPrice;
    }

    public double getClosePrice() {
        return closePrice;
    }

    public void setClosePrice(double closePrice) {
        this.closePrice = closePrice;
    }

    public double getSettlementPrice() {
        return settlementPrice;
    }

    public void setSettlementPrice(double settlementPrice) {
        this.settlementPrice = settlementPrice;
    }

    public double getUpperLimitPrice() {
        return upperLimitPrice;
    }

    public void setUpperLimitPrice(double upperLimitPrice) {
        this.upperLimitPrice = upperLimitPrice;
    }

    public double getLowerLimitPrice() {
        return lowerLimitPrice;
    }

    public void setLowerLimitPrice(double lowerLimitPrice) {
        this.lowerLimitPrice = lowerLimitPrice;
    }

    /**
     * Not backed by a field: each call queries the cache with this object, so the value is neither
     * serialized nor parcelled and may change between calls.
     */
    public double getLastPrice(){
        return GlobalCommonStockCache.getInstance().getLastPrice(this);
    }

    /**
     * Same cache delegation as getLastPrice, for the previous price.
     */
    public double getPrePrice(){
        return GlobalCommonStockCache.getInstance().getPrePrice(this);
    }

    public double getPriceDay5() {
        return priceDay5;
    }

    public void setPriceDay5(double priceDay5) {
        this.priceDay5 = priceDay5;
    }

    public double getPriceDay20() {
        return priceDay20;
    }

    public void setPriceDay20(double priceDay20) {
        this.priceDay20 = priceDay20;
    }

    public double getPriceYear() {
        return priceYear;
    }

    public void setPriceYear(double priceYear) {
        this.priceYear = priceYear;
    }

    /**
     * reqParam Usage
     */
    private String reqParamMarket;
    /**
     * This pair is kept apart from exchangeID and instrumentID below, and nothing in this class
     * copies one pair into the other, so each pair must be set on its own.
     */
    private String reqParamInstrument;
    private StockStatus status;
    private long timezone;
    private String exchangeID;
    private String exchangeName;
    private String instrumentID;
    private String instrumentName;
    private double minPriceChange;
    private int tradingUnit;
    private int priceDecimalBitNum;
    private VMDyna dyna;
    /**
     * May be null; writeList and readArrayList carry a null list through a parcel as null.
     */
    private List<Long> duration;
    private long tradingDay;
    private long preTradingDay;
    private double preSettlementPrice;
    private double preClosePrice;
    private double preOpenInterest;
    private double openPrice;
    private double closePrice;
    private double settlementPrice;
    private double upperLimitPrice;
    private double lowerLimitPrice;
    private double priceDay5;
    private double priceDay20;
    private double priceYear;

    /**
     * 0 marks that the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes all 26 fields in declaration order, and the Parcel constructor reads them back in the
     * same sequence. Adding, removing or reordering a field here without the same change there
     * shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reqParamMarket);
        dest.writeString(this.reqParamInstrument);
        // writeParcelable stores the nested object's class name, which is why the constructor
        // passes StockStatus's class loader to readParcelable.
        dest.writeParcelable(this.status, flags);
        dest.writeLong(this.timezone);
        dest.writeString(this.exchangeID);
        dest.writeString(this.exchangeName);
        dest.writeString(this.instrumentID);
        dest.writeString(this.instrumentName);
        dest.writeDouble(this.minPriceChange);
        dest.writeInt(this.tradingUnit);
        dest.writeInt(this.priceDecimalBitNum);
        dest.writeParcelable(this.dyna, flags);
        // duration goes through the generic list writer, which tags each element with its type so
        // readArrayList can restore it.
        dest.writeList(this.duration);
        dest.writeLong(this.tradingDay);
        dest.writeLong(this.preTradingDay);
        dest.writeDouble(this.preSettlementPrice);
        dest.writeDouble(this.preClosePrice);
        dest.writeDouble(this.preOpenInterest);
        dest.writeDouble(this.openPrice);
        dest.writeDouble(this.closePrice);
        dest.writeDouble(this.settlementPrice);
        dest.writeDouble(this.upperLimitPrice);
        dest.writeDouble(this.lowerLimitPrice);
        dest.writeDouble(this.priceDay5);
        dest.writeDouble(this.priceDay20);
        dest.writeDouble(this.priceYear);
    }

    /**
     * Empty constructor for code that fills the object through setters; every field keeps its Java
     * default until then, so prices read 0 and IsValidPrice rejects them.
     */
    public MCommonStockInfo() {
    }

    /**
     * Rebuilds an object from a parcel made by writeToParcel. It must read exactly the types and
     * order written there, such as readLong for timezone right after the status parcelable.
     */
    protected MCommonStockInfo(Parcel in) {
        this.reqParamMarket = in.readString();
        this.reqParamInstrument = in.readString();
        this.status = in.readParcelable(StockStatus.class.getClassLoader());
        this.timezone = in.readLong();
        this.exchangeID = in.readString();
        this.exchangeName = in.readString();
        this.instrumentID = in.readString();
        this.instrumentName = in.readString();
        this.minPriceChange = in.readDouble();
        this.tradingUnit = in.readInt();
        this.priceDecimalBitNum = in.readInt();
        this.dyna = in.readParcelable(VMDyna.class.getClassLoader());
        this.duration = in.readArrayList(Long.class.getClassLoader());
        this.tradingDay = in.readLong();
        this.preTradingDay = in.readLong();
        this.preSettlementPrice = in.readDouble();
        this.preClosePrice = in.readDouble();
        this.preOpenInterest = in.readDouble();
        this.openPrice = in.readDouble();
        this.closePrice = in.readDouble();
        this.settlementPrice = in.readDouble();
        this.upperLimitPrice = in.readDouble();
        this.lowerLimitPrice = in.readDouble();
        this.priceDay5 = in.readDouble();
        this.priceDay20 = in.readDouble();
        this.priceYear = in.readDouble();
    }

    /**
     * Parcel looks this static CREATOR up to rebuild objects; newArray only allocates an array of
     * nulls.
     */
    public static final Creator<MCommonStockInfo> CREATOR = new Creator<MCommonStockInfo>() {
        @Override
        public MCommonStockInfo createFromParcel(Parcel source) {
            return new MCommonStockInfo(source);
        }

        @Override
        public MCommonStockInfo[] newArray(int size) {
            return new MCommonStockInfo[size];
        }
    };
}
