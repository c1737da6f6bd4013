/*
 * Holds a fixed debug flag and a set of string constants, each of whose values is the same text as
 * its own constant name.
 */
package com.sina.lcs.quotation.util;

public class ValConfig {
    // 调试开关
    public static final boolean DEBUG = false;
    // 线的类型
    public static final String LINE_TYPE = "LINE_TYPE";
    // 产品列表
    public static final String PRODUCT_LIST = "PRODUCT_LIST";
    // 点击产品的位置
    public static final String PRODUCT_POSITION = "PRODUCT_POSITION";
    // 真名
    public static final String VC_NAME = "VC_NAME";
    // 传股票代码
    public static final String STOCK_SYMBOL = "STOCK_SYMBOL";
    // 传股票名称
    public static final String STOCK_NAME = "STOCK_NAME";

}
