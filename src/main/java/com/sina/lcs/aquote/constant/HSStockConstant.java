/*
 * Holds fixed web page addresses for trading ranking and market comparison pages.
 */
package com.sina.lcs.aquote.constant;

public class HSStockConstant {

    /**
     * Callers complete this address by appending a date after its trailing date parameter.
     */
    public final static String WINNER_DAILY_DATA = "http://m.stockquote.example/lcs/wap/dragonAndTiger.html#/dynamicStar?date=";

    /**
     * A stock symbol appended here forms the detail page address.
     */
    public final static String WINNER_STOCK_DETAIL = "http://m.stockquote.example/lcs/wap/dragonAndTiger.html#/stockDetail?symbol=";

    public final static String WINNER_BROKEN_TRADE_ = "http://m.stockquote.example/lcs/wap/dragonAndTiger.html#/?is_anchor=1&company_code=";

    public final static String UP_AND_DOW_COMPARE_URL = "http://m.stockquote.example/lcs/wap/marketSituation.html#/marketSituation/priceContrast";
}
