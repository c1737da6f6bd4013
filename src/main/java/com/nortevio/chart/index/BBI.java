/*
 * Computes the BBI line, the mean of the 3-, 6-, 12- and 24-bar moving averages, either for every
 * bar or for an inclusive index range, with NaN until 24 bars exist.
 */
package com.nortevio.chart.index;

import com.nortevio.chart.model.QuoteData;

import java.util.List;

public class BBI {
    private static final int[] MA_CYCLE = new int[]{3, 6, 12, 24};

    public static float[] computeBbi(List<QuoteData> datas) {
        int size = datas.size();
        float[] bbiValues = new float[size];


        for (int i = 0; i < bbiValues.length; i++) {
            bbiValues[i] = computeBbi(datas, i);
        }


        return bbiValues;
    }

    /**
     * end is inclusive, so start 30 and end 34 give five values.
     */
    public static float[] computeBbi(List<QuoteData> datas, int start, int end) {
        float[] bbi = new float[end - start + 1];

        for (int i = start; i <= end; i++) {
            bbi[i - start] = BBI.computeBbi(datas, i);
        }

        return bbi;
    }

    private static float computeBbi(List<QuoteData> datas, int index) {
        // Index 23 is the first bar that has the 24 bars the longest average needs.
        if (index < 23) {
            return Float.NaN;
        }
        // 3日均线
        float ma1 = MA.computeIndexData(index, datas, MA_CYCLE[0]);
        // 6日均线
        float ma2 = MA.computeIndexData(index, datas, MA_CYCLE[1]);
        // 12日均线
        float ma3 = MA.computeIndexData(index, datas, MA_CYCLE[2]);
        // 24日均线
        float ma4 = MA.computeIndexData(index, datas, MA_CYCLE[3]);

        // For example, averages of 10, 11, 12 and 13 give 11.5.
        return (ma1 + ma2 + ma3 + ma4) / 4f;
    }
}
