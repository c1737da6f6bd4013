/*
 * Holds one stock row with mostly public fields for identity, prices, rates, state, score settings
 * and a browse time. is_td is stored as an int and exposed only through isTD, which is true for
 * any positive value: 1 gives true and 0 gives false. toString prints symbol, name, code,
 * state_type, the rate and price strings and state_code. It leaves out is_td, type, market,
 * type_text, the score fields and browseTime.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class MStocksModel implements Serializable {
    public String symbol;
    public String name;
    public String code;
    public int state_type;
    public String drift_rate;
    public String drift_date;
    public String all_rate;
    public String cur_price;
    public String Pre_cl_pri;
    public String state_code;
    private int is_td;
    /**
     * type starts at 1 unless overwritten.
     */
    public int type = 1;
    private String market;
    public String type_text;//利好 公告
    public int stockScoreType;//状态码 showType
    public int stockScore;//状态码 数字
    /**
     * browseTime is a long that reads 0 until assigned.
     */
    public long browseTime;


    public String getMarket() {
        return market;
    }

    public void setMarket(String market) {
        this.market = market;
    }
    public boolean isTD() {
        return is_td > 0;
    }

    public void setIs_td(int is_td) {
        this.is_td = is_td;
    }

    public String getSymbol() {
        return symbol;
    }

    @Override
    public String toString() {
        return "MStocksModel{" +
                "symbol='" + symbol + '\'' +
                ", name='" + name + '\'' +
                ", code='" + code + '\'' +
                ", state_type='" + state_type + '\'' +
                ", drift_rate='" + drift_rate + '\'' +
                ", drift_date='" + drift_date + '\'' +
                ", all_rate='" + all_rate + '\'' +
                ", cur_price='" + cur_price + '\'' +
                ", Pre_cl_pri='" + Pre_cl_pri + '\'' +
                ", state_code='" + state_code + '\'' +
                '}';
    }
}
