/*
 * Holds two web page addresses; the strategy address expects an id appended to it.
 */
package com.sina.lcs.aquote.constant;

public class QuotationConstant {

    public final static String URL_STRATEGY = "http://m.stockquote.example/FE_vue_wap/strategicStock.html#/detail?strategy_id=";

    public final static String URL_CALENDAR = "http://m.stockquote.example/FE_vue_wap/opportunityCalendar.html";
}
