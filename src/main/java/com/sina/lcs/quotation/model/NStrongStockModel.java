/*
 * Holds one ranked stock entry whose field names and types match the shared members of
 * NStockModel. It is a separate class with no common supertype, so moving data between the two
 * means copying each field. Every value except is_option is a String, and the accessors neither
 * parse nor check anything.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NStrongStockModel implements Serializable{

    private String chg;

    private String code;

    private String five_chg;

    private String five_turnover_rate;

    /**
     * A primitive int, so it reads 0 when it was never set.
     */
    private int is_option;

    private String last_rank;

    private String name;

    /**
     * price, chg and rate are kept exactly as given; no formatting or rounding is applied here.
     */
    private String price;

    /**
     * rank and last_rank compare as text unless parsed, so "2" orders after "11".
     */
    private String rank;

    private String rate;

    private String symbol;

    public String getChg() {
        return this.chg;
    }

    public String getCode() {
        return this.code;
    }

    public String getFive_chg() {
        return this.five_chg;
    }

    public String getFive_turnover_rate() {
        return this.five_turnover_rate;
    }

    public int getIs_option() {
        return this.is_option;
    }

    public String getLast_rank() {
        return this.last_rank;
    }

    public String getName() {
        return this.name;
    }

    public String getPrice() {
        return this.price;
    }

    public String getRank() {
        return this.rank;
    }

    public String getRate() {
        return this.rate;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public void setChg(String chg) {
        this.chg = chg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFive_chg(String five_chg) {
        this.five_chg = five_chg;
    }

    public void setFive_turnover_rate(String five_turnover_rate) {
        this.five_turnover_rate = five_turnover_rate;
    }

    public void setIs_option(int is_option) {
        this.is_option = is_option;
    }

    public void setLast_rank(String last_rank) {
        this.last_rank = last_rank;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
