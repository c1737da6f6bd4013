package com.sina.licaishicircle.model;

import java.io.Serializable;

/**
 * A stock that a welfare item names: its symbol, its name and where a tap on it leads.
 */
public class AlivcWelfarmDataInfoSymbolModel implements Serializable {
    private String symbol;
    private String name;
    private AlivcWelfarmDataInfoSymbolRouterModel router;

    public String getSymbol() {
        return symbol;
    }

    public String getName() {
        return name;
    }

    public AlivcWelfarmDataInfoSymbolRouterModel getRouter() {
        return router;
    }
}
