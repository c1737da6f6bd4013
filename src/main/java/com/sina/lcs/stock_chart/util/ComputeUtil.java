/*
 * Helpers over QuoteData lists for indicator math: sums of one field over a window and conversion
 * of a slice into float arrays, one per field.
 */
package com.sina.lcs.stock_chart.util;

import com.google.common.base.Function;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.List;

public class ComputeUtil
{

    public static float computeSumInt(List<QuoteData> list, int index, int opt, Function<QuoteData, Integer> func) {
        // Sums func over the opt items before index, not counting index itself: index 5 with opt 3
        // adds items 2, 3 and 4, and near the start the window is cut at 0. At index 0 it returns
        // item 0's own value.
        if (index == 0)
        {
            return func.apply(list.get(0));
        }
        int sum = 0;
        int start = Math.max(index - opt, 0);
        for (int i = start; i < index; i++) {
            sum += func.apply(list.get(i));
        }
        return sum;
    }

    public static float computeSumFloat(List<QuoteData> list, int index, int opt, Function<QuoteData, Float> func) {
        // Unlike the int version, index 0 gives 0.
        if (index == 0)
        {
            return 0;
        }
        float sum = 0;
        int start = Math.max(index - opt, 0);
        for (int i = start; i < index; i++) {
            sum += func.apply(list.get(i)).floatValue();
        }
        return sum;
    }

    @SuppressWarnings("all")
    public static float[][] convertQuotesToData(List<QuoteData> list, int start, int end, Function<QuoteData, Float>... transforms)
    {
        // One row per transform and one column per item in [start, end); null items become NaN in
        // every row.
        float[][] target = new float[transforms.length][end - start];
        if(transforms.length==0)
        {
            return target;
        }
        for (int i = start, index = 0; i < end; i++, index++)
        {
            QuoteData quoteData = list.get(i);
            for(int k = 0; k < transforms.length; k++)
            {
                if(quoteData != null)
                {
                    target[k][index] = transforms[k].apply(quoteData);
                }else
                {
                    target[k][index] = Float.NaN;
                }
            }
        }
        return target;
    }

}
