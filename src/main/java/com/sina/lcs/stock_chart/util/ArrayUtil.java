/*
 * Returns a new array one longer than data, with value in the last slot.
 */
package com.sina.lcs.stock_chart.util;

public class ArrayUtil
{

    public static float[] copyAndAdd(float[] data, float value)
    {
        float[] result = new float[data.length + 1];
        System.arraycopy(data,0,result,0,data.length);
        result[result.length-1]=value;
        return result;
    }
}
