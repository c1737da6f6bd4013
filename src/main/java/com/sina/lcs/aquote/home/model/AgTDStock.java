/*
 * TDStock preset to the string constants below, which the constructor hands to TDStock in its
 * order: instrument, symbol, name, market, code.
 */
package com.sina.lcs.aquote.home.model;

public class AgTDStock extends TDStock {
    /**
     {
     "symbol": "Ag(T+D)",
     "name": "白银(T+D)",
     "market": "SGE",
     "instrument": "Ag(T+D)",
     "code": "Ag(T+D)"
     }
     */
    public static final String symbol = "Ag(T+D)";
    public static final String name = "白银(T+D)";
    public static final String market = "SGE";
    public static final String instrument = "Ag(T+D)";
    public static final String code = "Ag(T+D)";

    public AgTDStock() {
        super(instrument, symbol, name, market, code);
    }

    /**
     * Gives the same key an instance returns from getStockKey, because code and instrument hold
     * the same string here.
     */
    public static String getKey(){
        return MCommonStockInfo.CombineKey(market, instrument);
    }

}
