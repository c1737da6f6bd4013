/*
 * Compares floats with a fixed tolerance of 0.000001: values within it count as equal or zero, and
 * only values beyond it count as above or below zero.
 */
package com.sina.lcs.stock_chart.util;

/**
 * 用来处理浮点数
 * 1.要有统一的精度
 * 2.判断大小等,也要有统一的判断方式
 */
public class FloatUtil {
    private static final float PRECISION = 0.000001f;

    /**
     * 测试两个数是否相等
     */
    public static boolean isEqual(float a,float b) {
        return Math.abs(a - b) <= PRECISION;
    }

    /**
     * 是否为0
     */
    public static boolean isZero(float a) {
        return Math.abs(a) <= PRECISION;
    }

    public static boolean isAboveZero(float a){
        return a > PRECISION;
    }

    public static boolean isBelowZero(float a){
        return a < -PRECISION;
    }
}
