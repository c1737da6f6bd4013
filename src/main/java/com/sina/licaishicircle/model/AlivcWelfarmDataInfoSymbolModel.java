package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * A stock that a welfare item names: its symbol, its name, its quote and where a tap on it leads.
 */
public class AlivcWelfarmDataInfoSymbolModel implements Serializable {
    private String symbol;
    private String name;
    private AlivcWelfarmDataInfoSymbolRouterModel router;
    /** Last price and change in percent, filled from the quote once it is known. */
    private String prevtrade;
    private String changepercent;

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public AlivcWelfarmDataInfoSymbolRouterModel getRouter() {
        return router;
    }

    public String getPrevtrade() {
        return prevtrade;
    }

    public void setPrevtrade(String prevtrade) {
        this.prevtrade = prevtrade;
    }

    public String getChangepercent() {
        return changepercent;
    }

    public void setChangepercent(String changepercent) {
        this.changepercent = changepercent;
    }
}
