/*
 * Plain holder for one stock entry: code, symbol, name, price, change and rate, an add flag, a
 * selected marker and two time strings, each behind its own getter and setter.
 */
package com.sina.licaishi_discover.model;

import java.io.Serializable;

public class NStockModel implements Serializable{

    /**
     * The only int field, so it starts at 0 when never set; no range of values is enforced.
     */
    private int selected;
    private String code;
    /**
     * Price, change and rate stay as strings, so their formatting is kept as received and nothing
     * here does arithmetic on them.
     */
    private String rate;
    private String name;
    private String symbol;
    private String price;
    private String chg;
    /**
     * A string, not a boolean; the class gives its text no meaning.
     */
    private String is_add;
    private String video_time;
    private String show_time;

    public String getChg() {
        return chg;
    }

    public String getCode() {
        return code;
    }

    public String getIs_add() {
        return is_add;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getRate() {
        return rate;
    }

    public int getSelected() {
        return selected;
    }

    public String getShow_time() {
        return show_time;
    }

    public String getSymbol() {
        return symbol;
    }

    public String getVideo_time() {
        return video_time;
    }

    public void setChg(String chg) {
        this.chg = chg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setIs_add(String is_add) {
        this.is_add = is_add;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setShow_time(String show_time) {
        this.show_time = show_time;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setVideo_time(String video_time) {
        this.video_time = video_time;
    }
}
