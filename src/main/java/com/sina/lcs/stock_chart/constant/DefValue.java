/*
 * Fallback display strings for absent values: empty, dashes, or no-data text.
 */
package com.sina.lcs.stock_chart.constant;

public class DefValue {
    public static final String NULL_TXT0 = "";
    public static final String NULL_TXT1 = "--";
    public static final String NULL_TXT2 = "暂无数据";
}
