package com.sina.lcs.aquote.home.entity;

/**
 * One stock picked by the screener: its quote (price, rise rate), the main-force net inflow and
 * its share, the date it was picked, and whether it is already in the watchlist.
 */
public class ChooseStockBean {
    private String symbol;
    private String name;
    private double price;
    private double rate;
    private double mainIn;
    private double mainZb;
    private String date;
    private boolean stockAdd;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public double getMainIn() {
        return mainIn;
    }

    public void setMainIn(double mainIn) {
        this.mainIn = mainIn;
    }

    public double getMainZb() {
        return mainZb;
    }

    public void setMainZb(double mainZb) {
        this.mainZb = mainZb;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setStockAdd(boolean stockAdd) {
        this.stockAdd = stockAdd;
    }
}
