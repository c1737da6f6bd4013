/*
 * One candlestick bar: open, close, high and low prices, the previous close, the bar's time and
 * its trading day, stored through plain getters and setters.
 */
package com.sina.lcs.aquote.bean;

/**
 * Nothing checks the values: high is not forced to be at least low, and unset prices read as 0.0.
 * KlineTime is an int while TradingDay is a String, so they cannot be compared directly.
 */
public class CandleData {

    /**
     * 当前时间
     */
    private int KlineTime;
    /**
     * 开盘价
     */
    private double OpPri;
    /**
     * 收盘价
     */
    private double ClPri;

    /**
     * 最高价
     */
    private double HiPri;
    /**
     * 最低价
     */
    private double LoPri;
    /**
     * 昨日收盘价
     */
    private double PreClPri;
    /**
     * 交易日
     */
    private String TradingDay;

    public double getClPri() {
        return ClPri;
    }

    public double getHiPri() {
        return HiPri;
    }

    public int getKlineTime() {
        return KlineTime;
    }

    public double getLoPri() {
        return LoPri;
    }

    public double getOpPri() {
        return OpPri;
    }

    public double getPreClPri() {
        return PreClPri;
    }

    public String getTradingDay() {
        return TradingDay;
    }

    public void setClPri(double clPri) {
        ClPri = clPri;
    }

    public void setHiPri(double hiPri) {
        HiPri = hiPri;
    }

    public void setKlineTime(int klineTime) {
        KlineTime = klineTime;
    }

    public void setLoPri(double loPri) {
        LoPri = loPri;
    }

    public void setOpPri(double opPri) {
        OpPri = opPri;
    }

    public void setPreClPri(double preClPri) {
        PreClPri = preClPri;
    }

    public void setTradingDay(String tradingDay) {
        TradingDay = tradingDay;
    }
}
