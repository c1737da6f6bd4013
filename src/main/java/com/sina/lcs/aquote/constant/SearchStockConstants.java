/*
 * Defines search result type and subtype codes for plates and securities, the type codes used as
 * map keys, and two option states for stock entries.
 */
package com.sina.lcs.aquote.constant;

public class SearchStockConstants {

    public final static String TYPE_PLATE = "plate";//板块类型
    /**
     * Same text as MAP_TYPE_GNBK, so a subtype and a map type compare equal; HYBK and DYBK match
     * the same way.
     */
    public final static String SUB_TYPE_GNBK = "GNBK";//概念板块
    public final static String SUB_TYPE_HYBK = "HYBK";//行业板块
    public final static String SUB_TYPE_DYBK = "DYBK";//地域板块

    public final static String TYPE_SYMBOL = "symbol";//股票类型
    public final static String SUB_TYPE_STK_A = "stock_A";//A股
    public final static String SUB_TYPE_STK_A_SH = "stock_A_SH";//沪A股
    public final static String SUB_TYPE_STK_A_SZ = "stock_A_SZ";//深A股
    public final static String SUB_TYPE_STK_US = "stock_us";//美股
    public final static String SUB_TYPE_STK_I = "stock_I";//指数
    public final static String SUB_TYPE_STK_K = "stock_K";//科创板
    public final static String SUB_TYPE_STK_HK = "stock_hk";//港股

    //Map中type
    public final static String MAP_TYPE_GNBK = "GNBK";//概念板块
    public final static String MAP_TYPE_HYBK = "HYBK";//行业板块
    public final static String MAP_TYPE_DYBK = "DYBK";//地域板块
    public final static String MAP_TYPE_STCK_AI = "11";//股票类型(A及指数)
    public final static String MAP_TYPE_STCK_US = "41";//股票类型(美股)
    public final static String MAP_TYPE_STCK_HK = "31";//股票类型(港股)

    /**
     * The option codes are 1 and 2, so neither collides with an unset int field of 0.
     */
    public static final int OPTION_HAS_ADDED = 1;
    public static final int OPTION_TO_ADD = 2;
}
