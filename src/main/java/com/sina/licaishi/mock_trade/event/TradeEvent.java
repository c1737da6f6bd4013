/*
 * Carries a stock symbol and an int type for a buy or sell action. hold is set only by the
 * three-argument constructor and stays 0 otherwise.
 */
package com.sina.licaishi.mock_trade.event;

/**
 * 买入卖出事件
 */

public class TradeEvent {
    private String symbol;
    private int type;
    public int hold;

    public TradeEvent(String symbol, int type) {
        this.symbol = symbol;
        this.type = type;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getType() {
        return type;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setType(int type) {
        this.type = type;
    }

    public TradeEvent(String symbol, int type, int hold) {
        this.symbol = symbol;
        this.type = type;
        this.hold = hold;
    }
}
