/*
 * Plain serializable holder for five strings (symbol, name, market, instrument and exchange), with
 * no behavior beyond getters and setters.
 */
package com.sina.lcs.aquote.home.model;

import java.io.Serializable;

public class MHKUSStockInfo implements Serializable {
    private String symbol;
    private String name;
    private String market;
    private String instrument;
    private String exchange;

    public String getExchange() {
        return exchange;
    }

    public String getInstrument() {
        return instrument;
    }

    public String getMarket() {
        return market;
    }

    public String getName() {
        return name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setExchange(String exchange) {
        this.exchange = exchange;
    }

    public void setInstrument(String instrument) {
        this.instrument = instrument;
    }

    public void setMarket(String market) {
        this.market = market;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    /**
     * The only constructor, so every instance needs all five values up front. Its order is symbol,
     * name, market, instrument, exchange, which differs from TDStock's constructor, which starts
     * with instrument.
     */
    public MHKUSStockInfo(String symbol, String name, String market, String instrument, String exchange) {
        this.symbol = symbol;
        this.name = name;
        this.market = market;
        this.instrument = instrument;
        this.exchange = exchange;
    }
}
