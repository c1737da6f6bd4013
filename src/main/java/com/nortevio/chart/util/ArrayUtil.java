/*
 * Returns a new float array one element longer than the input, holding the input's elements in
 * order followed by the added value.
 */
package com.nortevio.chart.util;

public class ArrayUtil {
  public static float[] copyAndAdd(float[] array, float newElement) {
    float[] result = new float[array.length + 1];
    System.arraycopy(array, 0, result, 0, array.length);
    result[result.length - 1] = newElement;
    return result;
  }
}
