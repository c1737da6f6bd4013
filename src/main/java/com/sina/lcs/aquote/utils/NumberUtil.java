/*
 * Formats a double to two decimal places by passing it to BigDecimalUtil.format with a scale of 2.
 */
package com.sina.lcs.aquote.utils;

import com.sina.lcs.stock_chart.util.BigDecimalUtil;

import java.text.DecimalFormat;

public class NumberUtil {

    private static final DecimalFormat decimalFormat = new DecimalFormat("0.00");

    public static String formatWithTwoDecimal(double data) {
        return BigDecimalUtil.format(data,2);
    }
}
