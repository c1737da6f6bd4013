/*
 * Holds one trend-forecast entry: mostly string fields plus an int dataType, set either at
 * construction or by its setter. getShowName builds a display name from stockName and symbol, and
 * every other accessor stores or returns its field unchanged.
 */
package com.sina.licaishi.model;

import android.text.TextUtils;

import java.io.Serializable;

public class TrendForceastModel implements Serializable{

    /**
     * drift_rate :
     * stockName :
     * all_rate :
     * drift_price :
     * state_type :
     * Pre_cl_pri :
     * state_code :
     * cur_price :
     * drift_date :
     * <p>
     * symbol : fakedata11262
     * image :
     */
    private int dataType;
    private String drift_rate;

    private String stockName;
    private String all_rate;
    private String drift_price;
    private int state_type;
    /**
     * Pre_cl_pri keeps its capital P. Its setter assigns through the bare field name, which works
     * because the parameter is spelled pre_cl_pri and does not shadow the field.
     */
    private String Pre_cl_pri;
    private String state_code;
    private String cur_price;
    private String drift_date;

    private String symbol;
    private String image;

    /**
     * Leaves dataType at 0. The int constructor sets it instead, so the two constructors create
     * entries that differ only in that value.
     */
    public TrendForceastModel() {
    }

    public TrendForceastModel(int dataType) {
        this.dataType = dataType;
    }

    public String getAll_rate() {
        return all_rate;
    }

    public String getCur_price() {
        return cur_price;
    }

    public int getDataType() {
        return dataType;
    }

    public String getDrift_date() {
        return drift_date;
    }

    public String getDrift_price() {
        return drift_price;
    }

    public String getDrift_rate() {
        return drift_rate;
    }

    public String getImage() {
        return image;
    }

    public String getPre_cl_pri() {
        return Pre_cl_pri;
    }

    /**
     * Returns "--" when stockName or symbol is null or empty, since TextUtils.isEmpty checks both
     * cases. Otherwise it joins the name with symbol minus its first two characters, in
     * parentheses. For example, stockName "Alpha" and symbol "ab1234" give "Alpha (1234)", and a
     * two-character symbol gives "Alpha ()". symbol must be at least two characters long, because
     * substring(2) throws on a shorter string.
     */
    public String getShowName(){
        if (TextUtils.isEmpty(stockName) || TextUtils.isEmpty(symbol)){
            return "--";
        }else {
            return stockName+" ("+symbol.substring(2)+")";
        }
    }

    public String getState_code() {
        return state_code;
    }

    public int getState_type() {
        return state_type;
    }

    public String getStockName() {
        return stockName;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setAll_rate(String all_rate) {
        this.all_rate = all_rate;
    }

    public void setCur_price(String cur_price) {
        this.cur_price = cur_price;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setDrift_date(String drift_date) {
        this.drift_date = drift_date;
    }

    public void setDrift_price(String drift_price) {
        this.drift_price = drift_price;
    }

    public void setDrift_rate(String drift_rate) {
        this.drift_rate = drift_rate;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPre_cl_pri(String pre_cl_pri) {
        Pre_cl_pri = pre_cl_pri;
    }

    public void setState_code(String state_code) {
        this.state_code = state_code;
    }

    public void setState_type(int state_type) {
        this.state_type = state_type;
    }

    public void setStockName(String stockName) {
        this.stockName = stockName;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
