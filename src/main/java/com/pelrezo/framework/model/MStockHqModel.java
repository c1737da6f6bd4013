/*
 * Holds one stock quote as strings and plain fields: prices, changes, volume, time and a list of
 * buy and sell entries. Each accessor stores or returns its value unchanged. The only field with
 * an initial value is state_type, and id and symbol are public fields read and written directly
 * rather than through accessors.
 */
package com.pelrezo.framework.model;

import java.io.Serializable;
import java.util.List;

public class MStockHqModel implements Serializable {
    private String type;
    private String cur_price;
    private String code;
    private String name;
    /**
     * Starts at -1 so a quote whose state was never set can be told apart from one set to 0.
     */
    private int state_type = -1;
    private String state_fmt;
    private String state_code;
    private String drift_rate;
    private String drift_price;
    private String stock_hq;
    private String total_fund;
    /**
     * The field carries an m prefix but its accessors are named getTradeBuySellList and
     * setTradeBuySellList, so tools that map by field name and tools that map by accessor see
     * different names.
     */
    private List<MTradeBuySellModel> mTradeBuySellList;
    private String volume;
    private String time;
    private String yesterdayClosingPrice;

    public String id;
    public String symbol;

    /**
     * Fixed at 1, so the serialized identity stays the same when fields change. Adding a field
     * still reads older streams, with that field left at its type default, while changing a
     * field's type breaks them.
     */
    private static final long serialVersionUID = 1L;


    public void setState_type(int state_type) {
        this.state_type = state_type;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCur_price() {
        return cur_price;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getState_type() {
        return state_type;
    }

    public String getState_fmt() {
        return state_fmt;
    }

    public void setState_fmt(String state_fmt) {
        this.state_fmt = state_fmt;
    }

    public String getState_code() {
        return state_code;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public String getDrift_rate() {
        return drift_rate;
    }

    public void setDrift_rate(String drift_rate) {
        this.drift_rate = drift_rate;
    }

    public String getDrift_price() {
        return drift_price;
    }

    public void setDrift_price(String drift_price) {
        this.drift_price = drift_price;
    }

    public String getStock_hq() {
        return stock_hq;
    }

    public void setStock_hq(String stock_hq) {
        this.stock_hq = stock_hq;
    }

    public String getTotal_fund() { return total_fund; }

    public void setTotal_fund(String total_fund) { this.total_fund = total_fund; }

    public List<MTradeBuySellModel> getTradeBuySellList() { return mTradeBuySellList; }

    public void setTradeBuySellList(List<MTradeBuySellModel> mTradeBuySellList) { this.mTradeBuySellList = mTradeBuySellList; }

    public String getVolume(){ return volume; }

    public void setVolume(String volume){ this.volume = volume; }

    public String getTime(){ return time; }

    public void setTime(String time){ this.time = time; }

    public String getYesterdayClosingPrice(){ return yesterdayClosingPrice; }

    public void setYesterdayClosingPrice(String yesterdayClosingPrice){ this.yesterdayClosingPrice = yesterdayClosingPrice; }
}
