/*
 * Clamps value to min..max; when min exceeds max, max wins.
 */
package com.nortevio.chart.util;

public class MathUtil {
    public static int between(int value, int max, int min) {
        return Math.min(Math.max(min, value), max);
    }
}
