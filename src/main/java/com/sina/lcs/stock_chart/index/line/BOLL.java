/*
 * Computes the middle band over the whole close series and then, for each bar, the spread of the n
 * closes ending there; all three lines are cut to the shown range only at the end.
 */
package com.sina.lcs.stock_chart.index.line;

import com.sina.lcs.stock_chart.index.config.BOLLConfig;
import com.sina.lcs.stock_chart.model.IndexLineData;
import com.sina.lcs.stock_chart.model.QuoteData;

import java.util.ArrayList;
import java.util.List;

/**
 * Bollinger bands: MID is the n-day average of the close, UPPER and LOWER lie k standard
 * deviations (of those n closes) above and below it (n = 26, k = 2).
 */
public class BOLL extends LineBase<QuoteData> {

    public BOLL() {
        super(new BOLLConfig());
    }

    @Override
    protected List<IndexLineData> computeIndexData(String rid, List<QuoteData> quoteData, int start, int end) {
        List<IndexLineData> lines = new ArrayList<>();
        if (quoteData == null || quoteData.isEmpty()) {
            return lines;
        }
        int[] values = getIndexConfig().getIndexValues();
        int n = values[0];
        // k is read as an int, so the bands lie only whole multiples of the deviation away.
        int k = values[1];
        float[] close = MA.closes(quoteData);
        float[] mid = movingAverage(close, n);
        float[] upper = new float[close.length];
        float[] lower = new float[close.length];
        for (int i = 0; i < close.length; i++) {
            // The window loop below reads from close[i - n + 1], so mid must be NaN at every i
            // under n - 1.
            if (Float.isNaN(mid[i])) {
                upper[i] = lower[i] = Float.NaN;
                continue;
            }
            double sum = 0;
            for (int j = i - n + 1; j <= i; j++) {
                sum += (close[j] - mid[i]) * (close[j] - mid[i]);
            }
            // Divides by n, not n - 1: closes 9, 10, 11 with n = 3 give mid 10, sum 2, sd √(2/3) ≈
            // 0.816, and with k = 2 bands at about 11.63 and 8.37.
            float sd = (float) Math.sqrt(sum / n);
            upper[i] = mid[i] + k * sd;
            lower[i] = mid[i] - k * sd;
        }
        String[] names = getIndexConfig().getIndexName();
        int[] colors = getIndexConfig().getIndexColor();
        lines.add(new IndexLineData(names[0], range(mid, start, end), colors[0]));
        lines.add(new IndexLineData(names[1], range(upper, start, end), colors[1]));
        lines.add(new IndexLineData(names[2], range(lower, start, end), colors[2]));
        return lines;
    }

    @Override
    public String getName() {
        return "BOLL";
    }
}
