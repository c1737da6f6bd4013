/*
 * Converts between number strings from the backend and display strings. parseNumber turns text
 * with commas or a trailing % into a double. formatNumber rounds half-up to a fixed scale and
 * appends % or a unit. formatAmount parses a string and chooses a 万, 亿 or 万亿 scale by magnitude,
 * calling formatDecimal for the rounding.
 */
package com.pelrezo.framework.util;

import java.math.BigDecimal;

public class NumberFormatUtil {


    /**
     * 数字格式化
     * @param in  需要处理的数字
     * @param n 小数点保留位数，0保留整数部分，1，保留1位小数，2，保留2位小数，以此类推……
     * @param isPercent  true : 最后加上"%"符号，false：不加，同unit结合使用
     * @param isShowPlusSign   true：当大于0时，在有“%”或“unit”的前面 再加上 “+”符号，false : 不加 。同isPercent结合使用
     * @param defaultValue  当遇到错误时，显示的默认值
     * @param unit  单位，普通数字需要加的单位，如 “亿”
     * @param isShowZeroDefaultValue  true : 为0时显示默认值，false：0为0,
     */
    private static String formatNumber(double in, int n, boolean isPercent, boolean isShowPlusSign, String defaultValue, String unit, boolean isShowZeroDefaultValue) {

        if (isShowZeroDefaultValue) {
            if (in == 0) {
                return defaultValue;
            }
        }

        try {
            // Going through Double.toString avoids the binary expansion: 2.675 rounds to 2.68 at
            // scale 2, where new BigDecimal(2.675) would give 2.67.
            BigDecimal bd = new BigDecimal(Double.toString(in));
            bd = bd.setScale(n, BigDecimal.ROUND_HALF_UP);
            // setScale keeps trailing zeros, so 3 at n=2 prints "3.00".
            String data = bd.toString();


            if (isPercent) {
                data += "%";
            } else {
                data = data + unit;
            }

            // The sign test uses the unrounded input, so 0.004 at n=2 with a percent shows
            // "+0.00%".
            if (in > 0 && isShowPlusSign) {
                data = "+" + data;
            }
            return data;

        } catch (NumberFormatException e) {

            // NaN and infinities turn into strings BigDecimal cannot parse, so they return
            // defaultValue.
            return defaultValue;
        }

    }

    /**
     * 从后台获取的字符格式数字转成浮点型数字
     */
    public static double parseNumber(String data) {
        double ret = 0;
        // Null or blank gives 0, as does any text that fails to parse below, so callers cannot
        // tell a real 0 from bad input.
        if (data == null || data.trim().equals("")) {
            return ret;
        }

        //过滤逗号
        data = data.replaceAll(",", "");

        //含有百分号 转成浮点型时需要过滤掉“%”符号
        if (data.endsWith("%")) {
            try {
                // The percent sign is only stripped, so "12.5%" yields 12.5, not 0.125.
                ret = Double.valueOf(data.substring(0, data.length() - 1));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            try {
                ret = Double.valueOf(data);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return ret;
    }

    /**
     *  保留n位小数点数，遇到非法时显示""，不加任何单位
     */
    public static String formatDecimal(double in, int n) {
        return formatNumber(in, n, false, false, "", "", false);
    }

    /**
     * 格式化成百分比
     * @param isShowPlusSign  当大于0时，在字符串前面添加 “+”符号
     */
    public static String formatPercent(double in, int n, boolean isShowPlusSign) {
        return formatNumber(in, n, true, isShowPlusSign, "", "", false);
    }


    /**
     * 将从后台获取的字符格式如：123456.78，转成如“12.35万”
     */
    public static String formatAmount(String in) {


        double data = parseNumber(in);

        // Zero, negatives and unparseable text all show "--".
        if (data <= 0) {
            return "--";
        }

        if (data < 10000) {
            // Rounding can carry a value past its tier: 9999.6 prints "10000", not a 万 value.
            return formatDecimal(data, 0);
        } else if (data < 100000000) {
            // For example, 123456.78 becomes 12.345678, which prints as "12.35万".
            return formatDecimal(data / 10000d, 2) + "万";
        } else if (data < 1000000000) {
            return formatDecimal(data * 1.0 / 100000000, 2) + "亿";
        } else if (data < 10000000000L) {
            // From 1e9 up to 1e10 there is one decimal, so 2345678901 gives "23.5亿".
            return formatDecimal(data * 1.0 / 100000000, 1) + "亿";
        } else if (data < 1000000000000L) {
            // From 1e10 up to 1e12 the 亿 count is whole, so 123456789012 gives "1235亿".
            return formatDecimal(data / 100000000, 0) + "亿";
        } else if (data < 10000000000000L) {
            // A 万亿 is 1e12, so 2500000000000 gives "2.50万亿".
            return formatDecimal(data * 1.0 / 1000000000000L, 2) + "万亿";
        } else {
            return formatDecimal(data * 1.0 / 1000000000000L, 1) + "万亿";
        }

    }

}
