/*
 * Serializable holder for one stock's quote and position figures: code, name, price, change,
 * change rate, volume and turnover, plus integer available, hold and cost counts. It has only
 * getters, setters and a toString, with no validation or derived values. Until a setter runs, the
 * string fields stay null and the numeric fields stay zero.
 */
package com.sina.licaishi.mock_trade.model;

import java.io.Serializable;

public class MStockQuote implements Serializable {
    /**
     * Stock code, kept as given; nothing here checks or normalizes its format.
     */
    private String symbol;//股票代码
    /**
     * available, hold and cost are ints, so any fractional value has to be converted by the caller
     * before it is set.
     */
    private int available;//可用
    private int hold;//剩余
    private int cost;//成本
    private String name;//股票名称
    /**
     * The single price field holds the filled or pending trade price, not a separate last-traded
     * quote.
     */
    private double price;//将成/预成交价
    private double riseValue;//涨跌
    private double riseRange;//涨跌幅
    private double volume;//量
    private double turnover;//额

    public int getAvailable() {
        return available;
    }

    public int getCost() {
        return cost;
    }

    public int getHold() {
        return hold;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public double getRiseRange() {
        return riseRange;
    }

    public double getRiseValue() {
        return riseValue;
    }

    public String getSymbol() {
        return symbol;
    }

    public double getTurnover() {
        return turnover;
    }

    public double getVolume() {
        return volume;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRiseRange(double riseRange) {
        this.riseRange = riseRange;
    }

    public void setRiseValue(double riseValue) {
        this.riseValue = riseValue;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTurnover(double turnover) {
        this.turnover = turnover;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    /**
     * Prints symbol, name and the five market fields only; available, hold and cost are left out,
     * so logging this object shows no position data.
     */
    @Override
    public String toString() {
        return "MStockQuote{" +
                "symbol='" + symbol + '\'' +
                ", name='" + name + '\'' +
                ", price=" + price +
                ", riseValue=" + riseValue +
                ", riseRange=" + riseRange +
                ", volume=" + volume +
                ", turnover=" + turnover +
                '}';
    }
}
