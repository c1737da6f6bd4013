/*
 * Plain mutable record of one quote point, built from price, volume, time and alarm fields, each
 * with a getter and a setter. It has no constructor of its own and no validation, so each field
 * holds whatever its setter last stored.
 */
package com.nortevio.chart.model;

import com.sina.lcs.lcs_quote_service.proto.quote.SysAlarmProto;

import org.joda.time.DateTime;

/**
 * Unset float and long fields read as 0 and unset DateTime and alarm fields read as null, so
 * callers cannot tell an unset number from a real zero.
 */
public class QuoteData {
    /**
     * Protobuf alarm message from the quote service; it stays null for points that never had one
     * set.
     */
    private SysAlarmProto.SysAlarm alarmData;
    private float amount;
    private float avg;
    private float close;
    private float high;
    /**
     * inner, outter and volume are long while the price fields are float, so these counts stay
     * exact beyond float's roughly seven significant digits.
     */
    private long inner;
    private float low;
    private float mainNetInFlow;
    private float open;
    private long outter;
    private float prePrice;
    private float price;
    /**
     * time and tradingDay are set separately, and nothing here keeps them consistent.
     */
    private DateTime time;
    private DateTime tradingDay;
    private long volume;

    public SysAlarmProto.SysAlarm getAlarmData() {
        return alarmData;
    }

    public float getAmount() {
        return amount;
    }

    public float getAvg() {
        return avg;
    }

    public float getClose() {
        return close;
    }

    public float getHigh() {
        return high;
    }

    public long getInner() {
        return inner;
    }

    public float getLow() {
        return low;
    }

    public float getMainNetInFlow() {
        return mainNetInFlow;
    }

    public float getOpen() {
        return open;
    }

    public long getOutter() {
        return outter;
    }

    public float getPrePrice() {
        return prePrice;
    }

    public float getPrice() {
        return price;
    }

    public DateTime getTime() {
        return time;
    }

    public DateTime getTradingDay() {
        return tradingDay;
    }

    public long getVolume() {
        return volume;
    }

    public void setAlarmData(SysAlarmProto.SysAlarm alarmData) {
        this.alarmData = alarmData;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAvg(float avg) {
        this.avg = avg;
    }

    public void setClose(float close) {
        this.close = close;
    }

    public void setHigh(float high) {
        this.high = high;
    }

    public void setInner(long inner) {
        this.inner = inner;
    }

    public void setLow(float low) {
        this.low = low;
    }

    public void setMainNetInFlow(float mainNetInFlow) {
        this.mainNetInFlow = mainNetInFlow;
    }

    public void setOpen(float open) {
        this.open = open;
    }

    public void setOutter(long outter) {
        this.outter = outter;
    }

    public void setPrePrice(float prePrice) {
        this.prePrice = prePrice;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setTime(DateTime time) {
        this.time = time;
    }

    public void setTradingDay(DateTime tradingDay) {
        this.tradingDay = tradingDay;
    }

    public void setVolume(long volume) {
        this.volume = volume;
    }
}
