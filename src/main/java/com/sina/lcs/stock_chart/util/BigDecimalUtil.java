package com.sina.lcs.stock_chart.util;

import java.math.BigDecimal;

/**
 * BigDecimal计算工具类
 */
public class BigDecimalUtil {

    /**
     * 多个数相加
     *
     * @param par2 不定参数
     * @return result 结果（均不进行精度保留）
     */
    public static double add(double... par2) {
        // String.valueOf keeps the short decimal form, so add(0.1, 0.2) returns 0.3 rather than
        // 0.30000000000000004. Null or no arguments give 0.
        if (par2 == null || par2.length == 0)
            return 0;
        BigDecimal result = new BigDecimal(0);
        for (double data : par2) {
            result = result.add(new BigDecimal(String.valueOf(data)));
        }
        return result.doubleValue();
    }

    /**
     * multiply
     *
     * @param par1 因数
     * @param par2 被乘数
     */
    public static double mul(double par1, double par2) {
        // A call with exactly two arguments resolves here, not to the varargs overload.
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(par1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(par2));
        BigDecimal result = bigDecimal1.multiply(bigDecimal2);
        return result.doubleValue();
    }
    /**
     * 多个数相乘
     *
     * @param par2 不定参数
     * @return result 结果（均不进行精度保留）
     */
    public static double mul(double... par2) {
        // Null or no arguments give 0, not 1.
        if (par2 == null || par2.length == 0)
            return 0;
        BigDecimal result = new BigDecimal(1);
        for (double data : par2) {
            result = result.multiply(new BigDecimal(String.valueOf(data)));
        }
        return result.doubleValue();
    }

    /**
     * 格式化，按精度四舍五入后返回字符串
     *
     * @param value 欲格式化的数值
     * @param scale 精度
     * @return 格式化后的字符串
     */
    public static String format(double value, int scale) {
        // Unlike the other methods, this starts from the double's exact binary value, so
        // format(2.675, 2) gives "2.67". Every scale takes the same path.
        if (scale == 1) {
            return new BigDecimal(value).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
        } else if (scale == 2) {
            return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } else
            return new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * double全精度 BigDecimal保留x位小数
     */
    public static double scale(double value, int scale) {
        // Rounds from the exact binary value, as format does.
        double result = new BigDecimal(value).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
        return result;
    }

    /**
     * sub [小数位保留]
     *
     * @param digits 精度
     * @param par1   被减数
     * @param par2   减数
     * @return result
     */
    public static double sub(int digits, double par1, double par2) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(par1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(par2));
        double value = bigDecimal1.subtract(bigDecimal2).setScale(digits,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }
    /**
     * Sub [全精度]
     *
     * @param par1   被减数
     * @param par2   减数
     * @return result
     */
    public static double sub(double par1, double par2) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(par1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(par2));
        double value = bigDecimal1.subtract(bigDecimal2).doubleValue();
        return value;
    }

    /**
     * division by <br>
     * 四舍五入，保留scale位小数
     *
     * @param par1  被除数
     * @param par2  除数
     * @param scale 小数位数
     * @return result 结果
     */
    public static double div(double par1, double par2,int scale) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(par1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(par2));
        // A zero par2 throws ArithmeticException.
        double value = bigDecimal1.divide(bigDecimal2, scale,
                BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    /**
     * division by
     *
     * @param par1 被除数
     * @param par2 除数
     * @return result 结果
     */
    public static double div(double par1, double par2) {
        BigDecimal bigDecimal1 = new BigDecimal(String.valueOf(par1));
        BigDecimal bigDecimal2 = new BigDecimal(String.valueOf(par2));
        // Without a scale the quotient must be exact. div(1, 3) throws ArithmeticException, and so
        // does a zero divisor.
        return bigDecimal1.divide(bigDecimal2).doubleValue();
    }


}
