/*
 * Fills floatList with NaN from start inclusive to end exclusive.
 */
package com.nortevio.chart.util;

public class IndexUtil {

    public static void setNaN(float[] floatList, int start, int end) {
        for (int i = start; i < end; i++) {
            floatList[i] = Float.NaN;
        }
    }
}
