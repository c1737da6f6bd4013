/*
 * Performs double arithmetic through BigDecimal, so sums, differences, products and quotients are
 * worked out on decimal values rather than binary fractions and then converted back to double.
 * Before wrapping, each operand goes through String.valueOf, so the digits Java prints for the
 * double are the ones that get combined. Two helpers round a value to a given number of decimal
 * places, one returning text and one returning a double.
 */
package com.nortevio.chart.util;

import java.math.BigDecimal;

public class BigDecimalUtil {

    /**
     * 提供精确的加法运算。
     * @param vs        加数数组
     * @return 所有参数的和
     */
    public static double add(double... vs) {
        // With no arguments, the sum is 0.
        if (vs == null || vs.length == 0) return 0.0f;

        BigDecimal b = new BigDecimal(0);
        for (double v : vs) {
            // The string form keeps the short decimal, so add(0.1, 0.2) returns 0.3 rather than
            // the binary-rounded 0.30000000000000004.
            b = b.add(new BigDecimal(String.valueOf(v)));
        }

        return b.doubleValue();
    }

    /**
     * 提供精确的减法运算。
     *
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double sub(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     *
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */
    public static double mul(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));
        return b1.multiply(b2).doubleValue();
    }

    /**
     * 重载的mul方法
     * 提供精确的乘法运算。
     *
     * @param vs        乘数数组
     * @return 所有参数的积
     */
    public static double mul(double... vs) {
        if(vs == null || vs.length == 0) return 0.0f;

        // The product starts at 1 so that the first factor passes through unchanged.
        BigDecimal b = new BigDecimal(1);
        for (double v : vs) {
            b = b.multiply(new BigDecimal(String.valueOf(v)));
        }

        return b.doubleValue();
    }

    /**
     * 提供（相对）精确的除法运算，当发生除不尽的情况时，由scale参数指 定精度，以后的数字四舍五入。
     *
     * @param v1    被除数
     * @param v2    除数
     * @param scale 表示表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */
    public static double div(double v1, double v2, int scale) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));

        // Rounds half up at the given number of places, e.g. div(2, 3, 2) is 0.67 and div(1, 3, 2)
        // is 0.33.
        return b1.divide(b2, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double div(double v1, double v2) {
        BigDecimal b1 = new BigDecimal(String.valueOf(v1));
        BigDecimal b2 = new BigDecimal(String.valueOf(v2));

        // Without a scale, BigDecimal.divide throws ArithmeticException when the quotient has no
        // finite decimal form, e.g. 1 divided by 3.
        return b1.divide(b2).doubleValue();
    }

    public static String format(double value, int scale) {
        // This wraps the exact binary value of the double without going through String.valueOf, so
        // 2.675, stored slightly below 2.675, rounds to 2.67 at scale 2.
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static double scale(double value, int scale) {
        return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
