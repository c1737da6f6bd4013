/*
 * TDStock preset to the string constants below, passed to the superclass constructor in its order:
 * instrument, symbol, name, market, code.
 */
package com.sina.lcs.aquote.home.model;

public class GoldTDStock extends TDStock {
    /**
     {
     "symbol": "Au(T+D)",
     "name": "黄金(T+D)",
     "market": "SGE",
     "instrument": "Au(T+D)",
     "code": "Au(T+D)"
     }
     */
    public static final String symbol = "Au(T+D)";
    public static final String name = "黄金(T+D)";
    public static final String market = "SGE";
    public static final String instrument = "Au(T+D)";
    public static final String code = "Au(T+D)";

    public GoldTDStock() {
        super(instrument, symbol, name, market, code);
    }

    /**
     * Matches getStockKey on an instance, since code and instrument are identical constants, so
     * both build the key from the same pair.
     */
    public static String getKey(){
        return MCommonStockInfo.CombineKey(market, instrument);
    }
}
