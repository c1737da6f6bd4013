/*
 * TDStock preset to the constants below, passed on in TDStock's argument order; here name carries
 * the same text as symbol.
 */
package com.sina.lcs.aquote.home.model;

public class MauTDStock extends TDStock{
    /**
     {
     "symbol": "mAu(T+D)",
     "name": "mAu(T+D)",
     "market": "SGE",
     "instrument": "mAu(T+D)",
     "code": "mAu(T+D)"
     }
     */
    public static final String symbol = "mAu(T+D)";
    public static final String name = "mAu(T+D)";
    public static final String market = "SGE";
    public static final String instrument = "mAu(T+D)";
    public static final String code = "mAu(T+D)";

    public MauTDStock() {
        super(instrument, symbol, name, market, code);
    }

    /**
     * Same key as an instance's getStockKey, since code and instrument are the same string.
     */
    public static String getKey(){
        return MCommonStockInfo.CombineKey(market, instrument);
    }
}
