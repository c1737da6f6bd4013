/*
 * Carries one stock row as plain fields. Nearly every value is a String, including price, chg,
 * rank and rate; only is_option is an int and tags is a String array. Instances appear in
 * NWinnerListModel.NBrokerTradeModel.getData(). NStrongStockModel repeats many of the same field
 * names and types, but neither class extends the other. The accessors only get and set; no value
 * is parsed, validated or derived.
 */
package com.sina.lcs.quotation.model;

import java.io.Serializable;

public class NStockModel implements Serializable{

    private String buy;

    private String changepercent;

    private String chg;

    private String code;

    private String company_code;

    private String company_name;

    private String five_chg;

    private String five_turnover_rate;

    /**
     * A primitive int, so an object whose value was never set reads 0, not null, and callers
     * cannot tell an unset flag from an explicit 0.
     */
    private int is_option;

    /**
     * rank and last_rank are Strings, so compareTo orders them as text: "10" sorts before "9".
     * Numeric order needs parsing first; for example, Integer.parseInt("9") -
     * Integer.parseInt("10") gives -1.
     */
    private String last_rank;

    private String name;

    /**
     * Prices are kept as text. Double.parseDouble throws NumberFormatException on non-numeric
     * content and NullPointerException on null.
     */
    private String price;

    private String rank;

    private String rate;

    private String sell;

    private String stock_code;

    private String stock_name;

    private String swing;

    private String symbol;

    /**
     * tag and tags are separate fields. Setting one never updates the other, so code that reads
     * both must handle them disagreeing or one of them being null.
     */
    private String tag;

    private String[] tags;
    private String tdate;

    public String getBuy() {
        return this.buy;
    }

    public String getChangepercent() {
        return this.changepercent;
    }

    public String getChg() {
        return this.chg;
    }

    public String getCode() {
        return this.code;
    }

    public String getCompany_code() {
        return this.company_code;
    }

    public String getCompany_name() {
        return this.company_name;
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

    public String getSell() {
        return this.sell;
    }

    public String getStock_code() {
        return this.stock_code;
    }

    public String getStock_name() {
        return this.stock_name;
    }

    public String getSwing() {
        return this.swing;
    }

    public String getSymbol() {
        return this.symbol;
    }

    public String getTag() {
        return this.tag;
    }

    /**
     * Returns the array the model holds, so writing into it changes this object's tags. setTags
     * likewise keeps the caller's own array.
     */
    public String[] getTags() {
        return this.tags;
    }

    public String getTdate() {
        return this.tdate;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public void setChangepercent(String changepercent) {
        this.changepercent = changepercent;
    }

    public void setChg(String chg) {
        this.chg = chg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCompany_code(String company_code) {
        this.company_code = company_code;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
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

    public void setSell(String sell) {
        this.sell = sell;
    }

    public void setStock_code(String stock_code) {
        this.stock_code = stock_code;
    }

    public void setStock_name(String stock_name) {
        this.stock_name = stock_name;
    }

    public void setSwing(String swing) {
        this.swing = swing;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setTdate(String tdate) {
        this.tdate = tdate;
    }
}
