/*
 * Declares the string keys that identify each chart indicator, plus getName so implementers report
 * their key. IndexFactory switches on these keys, and the config classes pass them to ConfigBase
 * as names.
 */
package com.sina.lcs.stock_chart.index;

public interface Index {
    String INDEX_MA = "MA";
    String INDEX_BOLL = "BOLL";
    String INDEX_MACD = "MACD";
    String INDEX_KDJ = "KDJ";
    String INDEX_RSI = "RSI";
    String INDEX_BIAS = "BIAS";
    String INDEX_EMPTY = "EMPTY";
    String INDEX_VOLUME = "VOLUME";
    String INDEX_AVG = "AVG";
    String INDEX_CCI = "CCI";
    String INDEX_WR = "WR";
    String INDEX_DMI = "DMI";
    String INDEX_OBV = "OBV";
    String INDEX_KP = "KP";

    String INDEX_CBX = "CBX";
    String INDEX_TDX = "TDX";
    String INDEX_ZJLX = "ZJLX";
    String INDEX_GKPGZ = "GKPGZ";

    /**
     * Unlike the other keys this one is a Chinese label, and the factory maps it to PriceRange.
     */
    String INDEX_PRICE_RANGE = "多空";

    /**
     * Neither this key nor INDEX_EMPTY has a case in IndexFactory, so looking either up yields
     * null.
     */
    String INDEX_DYNAMIC_AVG = "INDEX_DYNAMIC_AVG";

    String getName();
}
